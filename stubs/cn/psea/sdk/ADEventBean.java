// Stand-in for the Peacock ad/statistics SDK: one ad or page event to report.
package cn.psea.sdk;

public class ADEventBean {
    public String type;
    public long time;
    public long cid;
    public int md;
    public int count;
    public String pos;
    public String args;
    public String c_m;

    public ADEventBean(String type, long time, long cid, int md, int count) {
        this.type = type;
        this.time = time;
        this.cid = cid;
        this.md = md;
        this.count = count;
    }
}
