/*
 * Subclasses the support-library FileProvider without adding any behaviour.
 */
package com.dalvifen.training.utils;

import android.support.v4.content.FileProvider;

public class VersionFileProvider extends FileProvider {
}
