package bbin.mobile.data.api.register

/**
 * The registration form settings of a domain. Stored as JSON in the register table.
 */
data class RegisterInitResponse(
    val formInfo: FormInfo,
    val aliyunSwitch: String //"Y": the slide captcha counts as passed
) {
    /**
     * userName, password and passwd are always present; the other items may be missing, which
     * hides their field.
     */
    data class FormInfo(
        val userName: FormItem,
        val password: FormItem,
        val passwd: FormItem,
        val rmNum: FormItem?,
        val country: FormItem?,
        val multiPwd: FormItem?,
        val nickname: FormItem?,
        val wechat: FormItem?,
        val qqNum: FormItem?,
        val englishName: FormItem?,
        val idCode: FormItem?,
        val intr: FormItem?,
        val birthday: FormItem?,
        val realName: FormItem?,
        val tel: FormItem?,
        val email: FormItem?,
        val cgPayCode: FormItem?,
        val cgPayMail: FormItem?
    )

    /**
     * AGSwitch shows the field, required marks it with a star, AGVerify checks it on the server.
     * showConfirm only applies to email.
     */
    data class FormItem(
        val AGSwitch: Boolean,
        val required: Boolean,
        val AGVerify: Boolean?,
        val showConfirm: Boolean?
    )
}
