/*
 * An empty FileProvider subclass that inherits all of FileProvider's behavior unchanged.
 */
package com.melredor.utils;

import android.support.v4.content.FileProvider;

public class OwnerFileProvider extends FileProvider {
}
