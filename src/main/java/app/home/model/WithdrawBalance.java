package app.home.model;

import java.io.Serializable;
import java.util.List;

/**
 * A shop's withdrawable balance, the amounts withdrawn and being applied for, and one page of its
 * withdrawal records.
 */
public class WithdrawBalance implements Serializable {

    public double balance;
    public String withdrawn;
    public String applying;
    public List<WithdrawRecord> list;

    public double getBalance() {
        return balance;
    }

    public String getWithdrawn() {
        return withdrawn;
    }

    public String getApplying() {
        return applying;
    }

    public List<WithdrawRecord> getList() {
        return list;
    }

    /**
     * One withdrawal: status 1 applying, 2 done, 3 failed.
     */
    public static class WithdrawRecord implements Serializable {
        public int status;
        public String ctime;
        public String amount;

        public int getStatus() {
            return status;
        }

        public String getCtime() {
            return ctime;
        }

        public String getAmount() {
            return amount;
        }
    }
}
