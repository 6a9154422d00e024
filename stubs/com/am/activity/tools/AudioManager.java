package com.am.activity.tools;

/**
 * Replacement for the outside toolkit's audio manager. The game only declares a field of this
 * type and never calls it, so it is empty.
 */
public class AudioManager {
}
