/*
 * FileProvider subclass with no added behaviour, usable as a provider class of its own.
 */
package cn.ys.zkfl.share;

import android.support.v4.content.FileProvider;

public class ShareFileProvider extends FileProvider {
}
