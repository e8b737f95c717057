package com.ld.sdk.account.entry.vip;

import java.util.List;

/**
 * A spell group: friends the user invited to share a membership ticket.
 */
public class SpellGroupInfo {
    public String spellGroupCode;
    public int groupTotalNum;
    public List<SpellGroupDetailList> spellGroupDetailList;
}
