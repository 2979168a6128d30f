/*
 * A ZXingScannerView whose viewfinder overlay is a CustomQRCodeFinderView; LoginQRScanFragment
 * creates it and adds it to its scanner container.
 */
package com.obverio.aio6.v6.ui.fragment.login

import android.content.Context
import me.dm7.barcodescanner.core.IViewFinder
import me.dm7.barcodescanner.zxing.ZXingScannerView
import unnamed.CustomQRCodeFinderView

class QrScannerView(context: Context?, mScannerView: LoginQRScanFragment) :
    ZXingScannerView(context) {
    override fun createViewFinderView(context: Context?): IViewFinder? {
        return CustomQRCodeFinderView(context!!)
    }
}
