/*
 * Holds customer counts in one nested body object of twelve int tallies, none with
 * @SerializedName. Under Gson's default naming each field is read from a key spelled exactly like
 * it, capital first letter included, so "Visit" fills Visit but "visit" does not.
 */
package com.aldemex.fxj.bean;

import com.aldemex.fxj.fxjlibrary.model.StateBase;

public class CustomerStatusListBean extends StateBase {

    /**
     * Read from a "body" key; when the reply has none, getBody returns null, so callers check it
     * before reading counts.
     */
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean {

        /**
         * Every tally is an int, so a missing key reads as 0; nothing here checks that Total
         * equals or exceeds the sum of the other counts.
         */
        private int Visit;
        private int Returned;
        private int Total;
        private int Failed;
        private int RenChou;
        private int Jieyong;
        private int UnValid;
        private int QianYue;
        private int Appoint;
        private int RenGou;
        private int Auditing;
        private int Audited;

        /**
         * Accessors follow the capitalized field names, for example getQianYue returns QianYue, so
         * renaming a field to match a different JSON key means renaming its getter and setter with
         * it.
         */
        public int getAppoint() {
            return Appoint;
        }

        public void setAppoint(int appoint) {
            Appoint = appoint;
        }

        public int getAudited() {
            return Audited;
        }

        public void setAudited(int audited) {
            Audited = audited;
        }

        public int getAuditing() {
            return Auditing;
        }

        public void setAuditing(int auditing) {
            Auditing = auditing;
        }

        public int getFailed() {
            return Failed;
        }

        public void setFailed(int failed) {
            Failed = failed;
        }

        public int getJieyong() {
            return Jieyong;
        }

        public void setJieyong(int jieyong) {
            Jieyong = jieyong;
        }

        public int getQianYue() {
            return QianYue;
        }

        public void setQianYue(int qianYue) {
            QianYue = qianYue;
        }

        public int getRenChou() {
            return RenChou;
        }

        public void setRenChou(int renChou) {
            RenChou = renChou;
        }

        public int getRenGou() {
            return RenGou;
        }

        public void setRenGou(int renGou) {
            RenGou = renGou;
        }

        public int getReturned() {
            return Returned;
        }

        public void setReturned(int returned) {
            Returned = returned;
        }

        public int getTotal() {
            return Total;
        }

        public void setTotal(int total) {
            Total = total;
        }

        public int getUnValid() {
            return UnValid;
        }

        public void setUnValid(int unValid) {
            UnValid = unValid;
        }

        public int getVisit() {
            return Visit;
        }

        public void setVisit(int visit) {
            Visit = visit;
        }
    }
}
