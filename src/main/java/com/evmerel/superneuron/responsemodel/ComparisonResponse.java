/*
 * Gson maps comparison scores for six areas onto double fields. Three JSON keys contain spaces,
 * which a Java field name cannot, so @SerializedName ties them to underscore names. A key missing
 * from the JSON leaves its field at 0.0, so absence can't be told from a real zero.
 */
package com.evmerel.superneuron.responsemodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ComparisonResponse {

        /**
         * Wraps each value in single quotes, though they are numbers; a MEMORY of 72.5 prints as
         * MEMORY='72.5'.
         */
        @Override
        public String toString() {
                return "ComparisonResponse{" +
                        "ATTENTION='" + ATTENTION + "'" +
                        ", MEMORY='" + MEMORY + "'" +
                        ", FLEXIBLE='" + FLEXIBLE + "'" +
                        ", PROBLEM_SOLVING='" + PROBLEM_SOLVING + "'" +
                        ", PROCESSING_SPEED='" + PROCESSING_SPEED + "'" +
                        ", VISUAL_PERCEPTION='" + VISUAL_PERCEPTION + "'" +
                        "}";
        }
        @Expose
        @SerializedName("ATTENTION")
        private double ATTENTION;
        @Expose
        @SerializedName("MEMORY")
        private double MEMORY;
        @Expose
        @SerializedName("FLEXIBLE")
        private double FLEXIBLE;
        /**
         * The JSON key is "PROBLEM SOLVING" with a space; renaming this string breaks the match,
         * and the field then silently stays 0.0.
         */
        @Expose
        @SerializedName("PROBLEM SOLVING")
        private double PROBLEM_SOLVING;
        @Expose
        @SerializedName("PROCESSING SPEED")
        private double PROCESSING_SPEED;
        @Expose
        @SerializedName("VISUAL PERCEPTION")
        private double VISUAL_PERCEPTION;

        public double getATTENTION() {
                return ATTENTION;
        }

        public void setATTENTION(double ATTENTION) {
                this.ATTENTION = ATTENTION;
        }

        public double getMEMORY() {
                return MEMORY;
        }

        public void setMEMORY(double MEMORY) {
                this.MEMORY = MEMORY;
        }

        public double getFLEXIBLE() {
                return FLEXIBLE;
        }

        public void setFLEXIBLE(double FLEXIBLE) {
                this.FLEXIBLE = FLEXIBLE;
        }

        public double getPROBLEM_SOLVING() {
                return PROBLEM_SOLVING;
        }

        public void setPROBLEM_SOLVING(double PROBLEM_SOLVING) {
                this.PROBLEM_SOLVING = PROBLEM_SOLVING;
        }

        public double getPROCESSING_SPEED() {
                return PROCESSING_SPEED;
        }

        public void setPROCESSING_SPEED(double PROCESSING_SPEED) {
                this.PROCESSING_SPEED = PROCESSING_SPEED;
        }

        public double getVISUAL_PERCEPTION() {
                return VISUAL_PERCEPTION;
        }

        public void setVISUAL_PERCEPTION(double VISUAL_PERCEPTION) {
                this.VISUAL_PERCEPTION = VISUAL_PERCEPTION;
        }
}
