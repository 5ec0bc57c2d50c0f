/*
 * Three filter choices, all, counted and uncounted, with no behaviour of their own.
 */
package inventory.stocktaking;

public enum StocktakingFilterMode
{
    MODE_ALL,
    MODE_COUNTED,
    MODE_UNCOUNTED
}
