/*
 * Holds seven whole-number scores, an overall value and six areas, moved in and out only through
 * plain getters and setters.
 */
package com.evmerel.superneuron.Model;

public class ModelOverview {
    /**
     * Being int, not Integer, a score can never be null; 0 stands for both "unset" and a real
     * zero.
     */
    private int Overall;
    private int Attention;
    private int Memory;
    private int Problem_Solving;
    private int Processing_Speed;
    private int Visual_Perception;
    private int Flexible;

    /**
     * Each line assigns a field to itself, so a new instance keeps Java's int default and all
     * seven scores read 0 until their setters are called.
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

    public void setProblem_Solving(int problem_Solving) {
        Problem_Solving = problem_Solving;
    }

    public int getProcessing_Speed() {
        return Processing_Speed;
    }

    public void setProcessing_Speed(int processing_Speed) {
        Processing_Speed = processing_Speed;
    }

    public int getVisual_Perception() {
        return Visual_Perception;
    }

    public void setVisual_Perception(int visual_Perception) {
        Visual_Perception = visual_Perception;
    }

    public int getFlexible() {
        return Flexible;
    }

    public void setFlexible(int flexible) {
        Flexible = flexible;
    }
}
