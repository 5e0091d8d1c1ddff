/*
 * Stand-in for the engine's libopenal, which is not part of this project: ModMudEngine loads it
 * beside libgl2jni, and nothing in Java calls into it, so it is empty.
 */
int openal_stub_loaded = 1;
