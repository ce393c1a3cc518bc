// Stand-in for Forge 47's ViewportEvent: the fog colour and distance, which subscribers may change before the frame uses them (the distance only if they cancel RenderFog).
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

/**
 * Lacks the camera and partial tick that Forge's ViewportEvent carries.
 */
public class ViewportEvent extends Event {
    public static class ComputeFogColor extends ViewportEvent {
        private float red;
        private float green;
        private float blue;

        public ComputeFogColor(float red, float green, float blue) {
            this.red = red;
            this.green = green;
            this.blue = blue;
        }

        public float getRed() {
            return red;
        }

        public float getGreen() {
            return green;
        }

        public float getBlue() {
            return blue;
        }

        public void setRed(float red) {
            this.red = red;
        }

        public void setGreen(float green) {
            this.green = green;
        }

        public void setBlue(float blue) {
            this.blue = blue;
        }
    }

    /**
     * Forge's RenderFog also carries the near distance and fog mode; here only the far one.
     */
    public static class RenderFog extends ViewportEvent {
        private float farPlaneDistance;

        public RenderFog(float farPlaneDistance) {
            this.farPlaneDistance = farPlaneDistance;
        }

        public float getFarPlaneDistance() {
            return farPlaneDistance;
        }

        public void setFarPlaneDistance(float distance) {
            this.farPlaneDistance = distance;
        }
    }
}
