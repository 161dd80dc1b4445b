/*
 * Mutable set of whole-number scores, one overall value plus six area values, each read and
 * written through its own getter and setter pair.
 */
package com.evmerel.superneuron.UI.Model;

public class ModelOverview {

    /**
     * Plain int fields have no null state, so a score that was never set cannot be told apart from
     * a real 0.
     */
    private int Overall;
    private int Attention;
    private int Memory;
    private int Problem_Solving;
    private int Processing_Speed;
    private int Visual_Perception;
    private int Flexible;

    /**
     * Every score starts at 0, the int default, because each assignment here copies a field onto
     * itself; callers supply real values through the setters.
     */
    public ModelOverview() {
        this.Overall = Overall;
        this.Attention = Attention;
        this.Memory = Memory;
        this.Problem_Solving = Problem_Solving;
        this.Processing_Speed = Processing_Speed;
        this.Visual_Perception = Visual_Perception;
        this.Flexible = Flexible;
    }

    public int getOverall() {
        return Overall;
    }

    public void setOverall(int overall) {
        Overall = overall;
    }

    public int getAttention() {
        return Attention;
    }

    public void setAttention(int attention) {
        Attention = attention;
    }

    public int getMemory() {
        return Memory;
    }

    public void setMemory(int memory) {
        Memory = memory;
    }

    public int getProblem_Solving() {
        return Problem_Solving;
    }

    public void setProblem_Solving(int problemSolving) {
        Problem_Solving = problemSolving;
    }

    public int getProcessing_Speed() {
        return Processing_Speed;
    }

    public void setProcessing_Speed(int processingSpeed) {
        Processing_Speed = processingSpeed;
    }

    public int getVisual_Perception() {
        return Visual_Perception;
    }

    public void setVisual_Perception(int visualPerception) {
        Visual_Perception = visualPerception;
    }

    public int getFlexible() {
        return Flexible;
    }

    public void setFlexible(int flexible) {
        Flexible = flexible;
    }
}
