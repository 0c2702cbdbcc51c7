/*
 * Subclasses FileProvider unchanged, giving a distinct provider class to declare.
 */
package com.talletia.mspice.util;

import android.support.v4.content.FileProvider;

public class UpdateApkFileProvider extends FileProvider {
}
