/*
 * Environment choices passed to HallManager.openHall and kept as HallManager.env.
 */
package app.session2

enum class EnvType {
    QA,
    PROD,
    DEV,
}
