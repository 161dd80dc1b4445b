/*
 * Data holders for weekly attention history, with no logic of their own. Each snqWeekly holds a
 * list of ATTENTION records, and each record stores seven per-day Double values plus a change
 * value. Values get in only through the setters, so a record reads back exactly what its caller
 * stored.
 */
package com.evmerel.superneuron.Model;

import java.util.ArrayList;

public class ModelHistory {
    /**
     * List of weekly groups; it has no modifier, so only code in the same package can read or
     * replace it directly.
     */
    ArrayList<snqWeekly> snqq;

    /**
     * Days are separate named fields, not an array, so code that walks the seven days must call
     * each getter by name.
     */
    public static class ATTENTION {
        /**
         * Boxed Double fields start as null, so a day that was never set reads back null, and
         * unboxing it into a double throws NullPointerException.
         */
        private Double Day1;
        private Double Day2;
        private Double Day3;
        private Double Day4;
        private Double Day5;
        private Double Day6;
        private Double Day7;
        private Double change_snq;

        public Double getChange_snq() {
            return change_snq;
        }

        public void setChange_snq(Double change_snq) {
            this.change_snq = change_snq;
        }

        public Double getDay1() {
            return Day1;
        }

        public void setDay1(Double day1) {
            Day1 = day1;
        }

        public Double getDay2() {
            return Day2;
        }

        public void setDay2(Double day2) {
            Day2 = day2;
        }

        public Double getDay3() {
            return Day3;
        }

        public void setDay3(Double day3) {
            Day3 = day3;
        }

        public Double getDay4() {
            return Day4;
        }

        public void setDay4(Double day4) {
            Day4 = day4;
        }

        public Double getDay5() {
            return Day5;
        }

        public void setDay5(Double day5) {
            Day5 = day5;
        }

        public Double getDay6() {
            return Day6;
        }

        public void setDay6(Double day6) {
            Day6 = day6;
        }

        public Double getDay7() {
            return Day7;
        }

        public void setDay7(Double day7) {
            Day7 = day7;
        }
    }
    public static class snqWeekly {
        /**
         * Null until setAttentions runs; the setter keeps the caller's list object itself, so
         * later edits to that list show through getAttentions.
         */
        ArrayList<ATTENTION> attentions;

        public ArrayList<ATTENTION> getAttentions() {
            return attentions;
        }

        public void setAttentions(ArrayList<ATTENTION> attentions) {
            this.attentions = attentions;
        }
    }

}
