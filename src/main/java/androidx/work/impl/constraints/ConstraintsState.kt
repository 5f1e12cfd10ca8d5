package androidx.work.impl.constraints

/**
 * Represents the current state of Constraints.
 */
sealed class ConstraintsState {
    /**
     * Singleton, since the met state carries no data and instances need no distinguishing.
     */
    object ConstraintsMet : ConstraintsState()

    /**
     * @property[reason] integer representing why the constraints are not met.
     */
    data class ConstraintsNotMet(
        val reason: Int
    ) : ConstraintsState()
}
