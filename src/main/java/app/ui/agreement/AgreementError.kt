/*
 * Names the error kinds that FieldFocus pairs with a form field.
 */
package app.ui.agreement

enum class AgreementError {
    Empty,
    RexNotPass,
    VerifyError
}
