package com.talletia.rdp.util;

/** Request task holder of the login screens; the screens only create it. */
public class HttpTaskAction {
}
