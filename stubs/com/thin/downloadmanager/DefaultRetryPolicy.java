/* Stand-in for ThinDownloadManager, which no registry here serves: downloads are tried once. */
package com.thin.downloadmanager;

public class DefaultRetryPolicy {
}
