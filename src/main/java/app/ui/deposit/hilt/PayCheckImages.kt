package app.ui.deposit.hilt

import app.core.ext.createQrCode
import app.databinding.layouts.ItemPayCheckBinding
import com.bumptech.glide.Glide
import com.game6.`in`.r1.R

/** The account's QR code, drawn from its QR data (nothing when it has none). */
fun ItemPayCheckBinding.loadQrCode(data: String?) {
    if (!data.isNullOrEmpty()) ivQRCode.createQrCode(data, 512, 512)
}

/** The bank's logo from its image URL, the default logo until it has loaded or when it fails. */
fun ItemPayCheckBinding.loadBankImage(url: String) {
    Glide.with(ivBankLogo).load(url).placeholder(R.drawable.bank_default).error(R.drawable.bank_default).into(ivBankLogo)
}
