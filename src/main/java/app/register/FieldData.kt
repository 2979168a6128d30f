/*
 * Holds a field type, its uniqueness flag and an optional value that defaults to null.
 */
package app.register

class FieldData(
        var field: FieldType,
        var unique: Boolean,
        var data: String? = null)
