/*
 * One red packet claim record with the claimer's details, amount and receive time, used as a list
 * item whose view type follows the advert field.
 */
package cn.lannenia.novel.netunit.bean;

public class ClientRedPacketRecordBean extends BaseItemBean {

    public String firm;
    public String pid;
    public String uid;
    public String nick;
    public String avatar;
    public int luck;

    public int advert;
    public int received;            // 0，未领取 1，已领取
    public int amount;              // 金额

    public long receive_time;

    /**
     * The switch returns advert unchanged in every case, so 0 maps to 0, 1 to 1, and any other
     * value, such as 5, to itself as the item type.
     */
    @Override
    public int getItemType() {
        int advert = this.advert;
        switch (advert) {
            case 0:
                return 0;
            case 1:
                return 1;
            default:
                return advert;
        }
    }
}
