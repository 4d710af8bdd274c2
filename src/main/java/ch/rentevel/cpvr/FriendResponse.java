package ch.rentevel.cpvr;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Data of the answer to a friend request (POST /users/{userId}/friends/add). Callers only need the
 * request to succeed; no field of the answer is read, so all are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FriendResponse {
}
