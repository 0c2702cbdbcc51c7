/*
 * Stand-in for the native QoE library (libQoeInterface.so) that
 * com.talletia.mspice.starter.QoeInterface loads. The real library is not available; this one
 * keeps the settings the Java side writes and talks plain HTTP/1.0 to the OAS server it is
 * given (the management server stand-in answers under /qoe/):
 *   ReportLog, ReportEnv  -> POST /qoe/reportLog, /qoe/reportEnv (form text)
 *   UploadLog(path[,type])-> POST /qoe/uploadLog?user=&type= with the zip file as the body
 *   Network(host,port,t)  -> POST /qoe/network; a reply that holds "uploadLog=<type>" asks for
 *                            the logs, which is passed on through QoeInterface.dispatchMessage.
 * Each call returns true when the server answered 2xx.
 * Init gives the terminal its identity the way the library does: <dir>config/uuid.ini
 * ("[uuid]" / "uuid=<random UUID>"), made once when missing, which QoeService then reads.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <unistd.h>
#include <netdb.h>
#include <sys/socket.h>
#include <sys/time.h>
#include <sys/stat.h>

static char g_dir[1024];
static char g_channel[256];
static char g_oas_ip[256];
static int g_oas_port;
static char g_user[256];
static int g_stopped = 1;

static void copy_jstring(JNIEnv *env, jstring s, char *out, size_t size) {
    out[0] = 0;
    if (s == NULL) return;
    const char *c = (*env)->GetStringUTFChars(env, s, NULL);
    if (c == NULL) return;
    snprintf(out, size, "%s", c);
    (*env)->ReleaseStringUTFChars(env, s, c);
}

static int connect_to(const char *host, int port) {
    struct addrinfo hints, *res, *p;
    char service[16];
    int fd = -1;
    if (host == NULL || host[0] == 0 || port <= 0) return -1;
    memset(&hints, 0, sizeof hints);
    hints.ai_family = AF_UNSPEC;
    hints.ai_socktype = SOCK_STREAM;
    snprintf(service, sizeof service, "%d", port);
    if (getaddrinfo(host, service, &hints, &res) != 0) return -1;
    for (p = res; p != NULL; p = p->ai_next) {
        fd = socket(p->ai_family, p->ai_socktype, p->ai_protocol);
        if (fd < 0) continue;
        struct timeval tv = {10, 0};
        setsockopt(fd, SOL_SOCKET, SO_RCVTIMEO, &tv, sizeof tv);
        setsockopt(fd, SOL_SOCKET, SO_SNDTIMEO, &tv, sizeof tv);
        if (connect(fd, p->ai_addr, p->ai_addrlen) == 0) break;
        close(fd);
        fd = -1;
    }
    freeaddrinfo(res);
    return fd;
}

static int send_all(int fd, const char *buf, size_t len) {
    while (len > 0) {
        ssize_t n = send(fd, buf, len, 0);
        if (n <= 0) return -1;
        buf += n;
        len -= (size_t) n;
    }
    return 0;
}

/* POSTs body (or the file at file_path) and returns the HTTP status, 0 on failure; the reply
 * body is copied to reply when given. */
static int http_post(const char *host, int port, const char *path, const char *body,
                     const char *file_path, char *reply, size_t reply_size) {
    long length = body ? (long) strlen(body) : 0;
    FILE *file = NULL;
    char head[2048];
    int fd, status = 0;
    if (file_path != NULL) {
        file = fopen(file_path, "rb");
        if (file == NULL) return 0;
        fseek(file, 0, SEEK_END);
        length = ftell(file);
        fseek(file, 0, SEEK_SET);
    }
    fd = connect_to(host, port);
    if (fd < 0) {
        if (file) fclose(file);
        return 0;
    }
    snprintf(head, sizeof head,
             "POST %s HTTP/1.0\r\nHost: %s:%d\r\nContent-Type: %s\r\nContent-Length: %ld\r\n"
             "Connection: close\r\n\r\n",
             path, host, port, file ? "application/zip" : "text/plain; charset=UTF-8", length);
    if (send_all(fd, head, strlen(head)) == 0) {
        int ok = 1;
        if (file) {
            char buf[8192];
            size_t n;
            while (ok && (n = fread(buf, 1, sizeof buf, file)) > 0) ok = send_all(fd, buf, n) == 0;
        } else if (length > 0) {
            ok = send_all(fd, body, (size_t) length) == 0;
        }
        if (ok) {
            char resp[8192];
            size_t got = 0;
            ssize_t n;
            while (got < sizeof resp - 1 && (n = recv(fd, resp + got, sizeof resp - 1 - got, 0)) > 0) got += (size_t) n;
            resp[got] = 0;
            if (sscanf(resp, "HTTP/%*s %d", &status) != 1) status = 0;
            if (reply != NULL && reply_size > 0) {
                char *start = strstr(resp, "\r\n\r\n");
                snprintf(reply, reply_size, "%s", start ? start + 4 : "");
            }
        }
    }
    close(fd);
    if (file) fclose(file);
    return status;
}

static jboolean ok_status(int status) {
    return status >= 200 && status < 300 ? JNI_TRUE : JNI_FALSE;
}

static void write_uuid_ini(void) {
    char path[1200], uuid[64] = "";
    FILE *f;
    snprintf(path, sizeof path, "%sconfig", g_dir);
    mkdir(path, 0755);
    snprintf(path, sizeof path, "%sconfig/uuid.ini", g_dir);
    if (g_dir[0] == 0 || access(path, F_OK) == 0) return;
    f = fopen("/proc/sys/kernel/random/uuid", "r");
    if (f == NULL) return;
    if (fgets(uuid, sizeof uuid, f) == NULL) uuid[0] = 0;
    fclose(f);
    uuid[strcspn(uuid, "\r\n")] = 0;
    f = fopen(path, "w");
    if (f == NULL) return;
    fprintf(f, "[uuid]\nuuid=%s\n", uuid);
    fclose(f);
}

JNIEXPORT void JNICALL Java_com_talletia_mspice_starter_QoeInterface_Init(
        JNIEnv *env, jobject self, jstring dir, jstring channel) {
    copy_jstring(env, dir, g_dir, sizeof g_dir);
    copy_jstring(env, channel, g_channel, sizeof g_channel);
    write_uuid_ini();
    g_stopped = 0;
}

JNIEXPORT void JNICALL Java_com_talletia_mspice_starter_QoeInterface_Stop(
        JNIEnv *env, jobject self, jint service) {
    g_stopped = 1;
}

JNIEXPORT void JNICALL Java_com_talletia_mspice_starter_QoeInterface_WriteConfig__Ljava_lang_String_2I(
        JNIEnv *env, jobject self, jstring logfile, jint level) {
}

JNIEXPORT void JNICALL Java_com_talletia_mspice_starter_QoeInterface_WriteConfig__Ljava_lang_String_2ILjava_lang_String_2Ljava_lang_String_2ILjava_lang_String_2(
        JNIEnv *env, jobject self, jstring oas_ip, jint oas_port, jstring user, jstring cag_ip,
        jint cag_port, jstring local_ip) {
    copy_jstring(env, oas_ip, g_oas_ip, sizeof g_oas_ip);
    g_oas_port = oas_port;
    copy_jstring(env, user, g_user, sizeof g_user);
}

JNIEXPORT jboolean JNICALL Java_com_talletia_mspice_starter_QoeInterface_ReportLog(
        JNIEnv *env, jobject self, jstring addr, jint port, jint type, jint module, jint service,
        jint subservice, jstring user, jstring terminal, jstring vmid, jstring content) {
    char host[256], u[256], t[256], v[256], c[1024], body[2048];
    copy_jstring(env, addr, host, sizeof host);
    copy_jstring(env, user, u, sizeof u);
    copy_jstring(env, terminal, t, sizeof t);
    copy_jstring(env, vmid, v, sizeof v);
    copy_jstring(env, content, c, sizeof c);
    snprintf(body, sizeof body, "type=%d&module=%d&service=%d&subservice=%d&user=%s&terminal=%s&vmid=%s&content=%s",
             type, module, service, subservice, u, t, v, c);
    return ok_status(http_post(host, port, "/qoe/reportLog", body, NULL, NULL, 0));
}

JNIEXPORT jboolean JNICALL Java_com_talletia_mspice_starter_QoeInterface_ReportEnv(
        JNIEnv *env, jobject self, jstring addr, jstring json) {
    char host[256], body[4096];
    copy_jstring(env, addr, host, sizeof host);
    copy_jstring(env, json, body, sizeof body);
    return ok_status(http_post(host[0] ? host : g_oas_ip, g_oas_port, "/qoe/reportEnv", body, NULL, NULL, 0));
}

static jboolean upload(JNIEnv *env, jstring path, int type) {
    char file[1024], target[512];
    copy_jstring(env, path, file, sizeof file);
    snprintf(target, sizeof target, "/qoe/uploadLog?user=%s&type=%d", g_user, type);
    return ok_status(http_post(g_oas_ip, g_oas_port, target, NULL, file, NULL, 0));
}

JNIEXPORT jboolean JNICALL Java_com_talletia_mspice_starter_QoeInterface_UploadLog__Ljava_lang_String_2(
        JNIEnv *env, jobject self, jstring path) {
    return upload(env, path, 0);
}

JNIEXPORT jboolean JNICALL Java_com_talletia_mspice_starter_QoeInterface_UploadLog__Ljava_lang_String_2I(
        JNIEnv *env, jobject self, jstring path, jint type) {
    return upload(env, path, type);
}

JNIEXPORT jboolean JNICALL Java_com_talletia_mspice_starter_QoeInterface_Network(
        JNIEnv *env, jobject self, jstring host, jint port, jstring report) {
    char h[256], body[1024], reply[1024];
    int status;
    if (g_stopped) return JNI_FALSE;
    copy_jstring(env, host, h, sizeof h);
    copy_jstring(env, report, body, sizeof body);
    status = http_post(h, port, "/qoe/network", body, NULL, reply, sizeof reply);
    char *ask = strstr(reply, "uploadLog=");
    if (ok_status(status) && ask != NULL) {
        jclass cls = (*env)->GetObjectClass(env, self);
        jmethodID dispatch = (*env)->GetStaticMethodID(env, cls, "dispatchMessage", "(I)V");
        if (dispatch != NULL) (*env)->CallStaticVoidMethod(env, cls, dispatch, (jint) atoi(ask + 10));
    }
    return ok_status(status);
}
