package app.logistics;

/**
 * Tells which logistics-common version the server runs; StocktakingFragment picks the subclass
 * from the account's module version.
 */
public abstract class LogisticsCommonVersionController {
}
