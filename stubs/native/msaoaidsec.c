/* Stand-in for the MSA device-id SDK's native library `msaoaidsec`: an empty library, so that
 * System.loadLibrary("msaoaidsec") loads. The SDK's Java side is stubbed in stubs/java/com/bun. */
int msaoaidsec_stand_in(void) { return 0; }
