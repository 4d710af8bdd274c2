package ch.rentevel.player;

public interface AlternativeAudioSource {
    // Empty marker interface
}
