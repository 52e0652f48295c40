package app.report;

public class ChannelChecker extends ReportBase {
    /**
     * 渠道名以 tt、csj 或 dy 开头时返回 true
     */
    public final boolean isTtChannel(String cur_channel) {
        // Prefix match is case-sensitive, so "TT" fails; a null channel throws
        // NullPointerException.
        return cur_channel.startsWith("tt") || cur_channel.startsWith("csj") || cur_channel.startsWith("dy");
    }
}
