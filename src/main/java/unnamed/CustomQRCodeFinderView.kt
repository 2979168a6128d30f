/*
 * A square barcode-scanner viewfinder with an accent border and a black mask, moved to sit a fixed
 * offset below the view's top.
 */
package unnamed

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import androidx.core.content.ContextCompat
import app.core.util.ResUtils
import com.game6.`in`.r1.R
import me.dm7.barcodescanner.core.ViewFinderView

public class CustomQRCodeFinderView(context: Context) : ViewFinderView(context) {
    init {
        setSquareViewFinder(true)
        setBorderColor(
            ContextCompat.getColor(context, R.color.colorAccent)
        )
        setBorderStrokeWidth(5)
        setMaskColor(Color.BLACK)
    }

    override fun onDraw(canvas: Canvas?) {
        // Draws only the mask and border, without calling the base onDraw, and draws nothing until
        // a framing rect exists.
        if (framingRect != null) {
            drawViewFinderMask(canvas)
            drawViewFinderBorder(canvas)
        }
    }

    override fun updateFramingRect() {
        super.updateFramingRect()
        val plus = ResUtils.dimen(R.dimen.dp_30)
        // Bottom is computed before top is overwritten: top 200, bottom 700 and offset 90 give
        // bottom 590 and top 90, keeping the 500 height.
        framingRect.bottom =
            (framingRect.bottom - framingRect.top + plus)
        framingRect.top = (framingRect.top - framingRect.top + plus)
    }

}
