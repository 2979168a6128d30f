// Stand-in for the XBB casino SDK (com.xbb.xbbcasinosdk), which no registry here serves.
package com.xbb.xbbcasinosdk;

public enum XBBCasinoUrlMode {
    PRODUCTION
}
