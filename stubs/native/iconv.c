/*
 * Stand-in for the engine's libiconv, which is not part of this project: ModMudEngine loads it
 * beside libgl2jni, and nothing in Java calls into it, so it is empty.
 */
int iconv_stub_loaded = 1;
