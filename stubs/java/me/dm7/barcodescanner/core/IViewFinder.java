// Stand-in for me.dm7.barcodescanner (barcodescanner core), which no registry here serves.
// The frame drawn over the camera preview; the scanner view asks it for its framing rectangle.
package me.dm7.barcodescanner.core;

import android.graphics.Rect;

public interface IViewFinder {
    void setupViewFinder();

    Rect getFramingRect();
}
