/* Stand-in for ThinDownloadManager, which no registry here serves: downloads are tried once. */
package com.kombat.downloadmanager;

public class DefaultRetryPolicy {
}
