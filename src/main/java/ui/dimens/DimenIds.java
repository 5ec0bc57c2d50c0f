package ui.dimens;

/**
 * Dimension resource ids; values must match the generated resource table.
 */
public abstract class DimenIds
{
	public static final int default_gap = 2131165296;
}
