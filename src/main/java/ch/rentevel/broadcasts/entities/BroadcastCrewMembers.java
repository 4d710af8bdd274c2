/*
 * Holds a broadcast's crew in four lists (actors, host, script and director) that Jackson fills
 * from JSON, with the JSON key "actor" going to actors. It also carries the crew between Android
 * components as a Parcelable. hasCrew reports whether any list has an entry. The nested
 * BroadcastCrewMember parcels a name and an optional alias.
 */
package ch.rentevel.broadcasts.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

public class BroadcastCrewMembers implements Parcelable {

    @JsonProperty("actor")
    private List<BroadcastCrewMember> actors;
    private List<BroadcastCrewMember> host;
    private List<BroadcastCrewMember> script;
    private List<BroadcastCrewMember> director;

    /**
     * Starting with empty lists means that JSON lacking a role leaves that list empty rather than
     * null, so hasCrew can call isEmpty on each list.
     */
    public BroadcastCrewMembers() {
        host = new ArrayList<>();
        script = new ArrayList<>();
        director = new ArrayList<>();
        actors = new ArrayList<>();
    }

    public List<BroadcastCrewMember> getHost() {
        return host;
    }

    public List<BroadcastCrewMember> getActors() {
        return actors;
    }

    public List<BroadcastCrewMember> getScript() {
        return script;
    }

    public List<BroadcastCrewMember> getDirector() {
        return director;
    }

    /**
     * True as soon as any one of the four lists has an entry; for example, no actors and one
     * director gives true.
     */
    public boolean hasCrew() {
        return !getActors().isEmpty() || !getDirector().isEmpty() || !getHost().isEmpty() || !getScript().isEmpty();
    }

    /**
     * Reads in the same order writeToParcel writes: actors, host, script, director. Each list is
     * preceded by a flag byte, where 1 means a list follows and any other value rebuilds that
     * field as null.
     */
    protected BroadcastCrewMembers(Parcel in) {
        if (in.readByte() == 0x01) {
            actors = new ArrayList<BroadcastCrewMember>();
            in.readList(actors, BroadcastCrewMember.class.getClassLoader());
        } else {
            actors = null;
        }
        if (in.readByte() == 0x01) {
            host = new ArrayList<BroadcastCrewMember>();
            in.readList(host, BroadcastCrewMember.class.getClassLoader());
        } else {
            host = null;
        }
        if (in.readByte() == 0x01) {
            script = new ArrayList<BroadcastCrewMember>();
            in.readList(script, BroadcastCrewMember.class.getClassLoader());
        } else {
            script = null;
        }
        if (in.readByte() == 0x01) {
            director = new ArrayList<BroadcastCrewMember>();
            in.readList(director, BroadcastCrewMember.class.getClassLoader());
        } else {
            director = null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each list is written as a flag byte, 0 for null, or 1 followed by its elements via
     * writeList. This order must match the Parcel constructor, or values are read into the wrong
     * lists.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (actors == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(actors);
        }
        if (host == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(host);
        }
        if (script == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(script);
        }
        if (director == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(director);
        }
    }

    /**
     * Lets Android recreate the object from a Parcel through the protected constructor.
     */
    public static final Parcelable.Creator<BroadcastCrewMembers> CREATOR = new Parcelable.Creator<BroadcastCrewMembers>() {
        @Override
        public BroadcastCrewMembers createFromParcel(Parcel in) {
            return new BroadcastCrewMembers(in);
        }

        @Override
        public BroadcastCrewMembers[] newArray(int size) {
            return new BroadcastCrewMembers[size];
        }
    };

    public static class BroadcastCrewMember implements Parcelable {

        public String name;
        public String alias; // can be null

        public BroadcastCrewMember() {

        }

        /**
         * Reads name and then alias, matching writeToParcel; a null written by writeString comes
         * back as null.
         */
        protected BroadcastCrewMember(Parcel in) {
            name = in.readString();
            alias = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(alias);
        }

        public static final Parcelable.Creator<BroadcastCrewMember> CREATOR = new Parcelable.Creator<BroadcastCrewMember>() {
            @Override
            public BroadcastCrewMember createFromParcel(Parcel in) {
                return new BroadcastCrewMember(in);
            }

            @Override
            public BroadcastCrewMember[] newArray(int size) {
                return new BroadcastCrewMember[size];
            }
        };
    }

}
