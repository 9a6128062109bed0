/*
 * Stand-in for the photo-filter library's native image processor: an empty library, built only so
 * that PhotoEditActivity's System.loadLibrary("NativeImageProcessor") succeeds. The filter stand-in
 * (stubs/d/j/a) does its pixel work in Java.
 */
