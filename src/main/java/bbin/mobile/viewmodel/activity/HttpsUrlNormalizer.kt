package bbin.mobile.viewmodel.activity

internal object HttpsUrlNormalizer : (String) -> String {
    override fun invoke(url: String): String {
        // The prefix check is case-sensitive; URLs already starting with either scheme pass
        // through unchanged.
        if (url.startsWith("http://").not() && url.startsWith("https://").not()) {
            // 當沒有sceme時，手動加入https
            return url.replace(url, "https://$url")
        }

        return url
    }
}
