/*
 * Stand-in for the native xlog libraries (libmarsxlog.so and libc++_shared.so) that
 * com.talletia.mspice.util.InitMarsXlog loads. The logging itself is done by the Java stand-in
 * com.tencent.mars.xlog.Xlog (stubs/java); these libraries only have to load.
 */
int talletia_xlog_stand_in;
