/*
 * Pairs a form field type with the agreement error to show on it.
 */
package app.ui.agreement

import app.register.FieldType

data class FieldFocus(val name: FieldType, val error: AgreementError)
