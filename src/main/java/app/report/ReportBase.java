/*
 * Empty abstract base type that ChannelChecker extends; it declares no members.
 */
package app.report;

public abstract class ReportBase {
}
