// Stand-in for the BlurView library (not served by any Maven registry this build can reach):
// the blur algorithm handed to BlurView.setupWith. The stand-in BlurView blurs nothing, so no
// member is called on it.
package eightbitlab.com.blurview;

public interface BlurAlgorithm {
}
