package ru.weltarix.slots.Resident;

/**
 * Animation types used in Animations.java
 */
public enum AnimationTypes {
	/* general */
	DOUBLE_WAIT, DOUBLE_LOSS, DOUBLE_WIN, DOUBLE_WIN_MSG, DOUBLE_LOSS_MSG, 

	/* incredible */
	DANCE, ICE, SETSLOT, SEESLOT, OTHER, EYE_CLOSE, EYE_AROUND,
}
