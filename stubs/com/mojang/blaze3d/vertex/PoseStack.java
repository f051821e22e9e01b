// Stand-in for Minecraft (stubs/): a stack of pose matrices (joml); not the game's code.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

public final class PoseStack {
    private final Deque<Matrix4f> poses = new ArrayDeque<>();

    public PoseStack() {
        poses.push(new Matrix4f());
    }

    public void m_85836_() {
        poses.push(new Matrix4f(poses.peek()));
    }

    public void pushPose() {
        m_85836_();
    }

    public void m_85849_() {
        poses.pop();
    }

    public void popPose() {
        m_85849_();
    }

    public void m_85837_(double x, double y, double z) {
        poses.peek().translate((float) x, (float) y, (float) z);
    }

    public void translate(double x, double y, double z) {
        m_85837_(x, y, z);
    }

    public void m_252781_(Quaternionf rotation) {
        poses.peek().rotate(rotation);
    }

    /** Where the current pose puts its origin. */
    public Vector3f translation() {
        return poses.peek().getTranslation(new Vector3f());
    }
}
