/*
 * Per-skeleton state for one Spine slot. It pairs the shared setup data and owning bone with
 * mutable color, an optional dark color, the current attachment and that attachment's vertex
 * buffer. The constructor and setToSetupPose copy the colors from the setup data and resolve the
 * named attachment through the bone's skeleton. Changing the attachment clears the vertex buffer.
 */
package com.misadex;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.FloatArray;

public class Slot {


   public final SpineSlot data;
/**
 * 骨骼
 */
   public final SpineBone bone;


   public Slot(SpineSlot data, SpineBone bone) {
      if (data == null) throw new IllegalArgumentException("data cannot be null.");
      if (bone == null) throw new IllegalArgumentException("bone cannot be null.");
      this.data = data;
      this.bone = bone;
      // darkColor must be assigned before setToSetupPose runs, because that method reads it to
      // decide whether to copy the setup dark color. It exists only when the setup data defines
      // one.
      darkColor = data.darkColor == null ? null : new Color();
      setToSetupPose();
   }



   public final Color color = new Color();
   public final Color darkColor;
   public FloatArray attachmentVertices = new FloatArray();
   public SpineAttachment attachment;


   public FloatArray getAttachmentVertices () {
      return attachmentVertices;
   }

   /**
    * 骨骼
    */
   public SpineBone getBone () {
      return bone;
   }

   public Color getColor () {
      return color;
   }

   public SpineSlot getData () {
      return data;
   }

   /**
    * 骨骼动画数据
    */
   public SpineSkeleton getSkeleton () {
      return bone.skeleton;
   }

   /**
    * 挂件数据
    */
   public void setAttachment (SpineAttachment attachment) {
      // This is a reference check: setting the same attachment again keeps its vertices, while any
      // change clears them.
      if (this.attachment == attachment) {
         return;
      }

      this.attachment = attachment;
      float skeletonTime = bone.skeleton.time;
      attachmentVertices.clear();
   }

   public void setToSetupPose () {
      color.set(data.color);
      if (darkColor != null) darkColor.set(data.darkColor);



      String attachmentName = data.attachmentName;
      if (attachmentName == null) {
         setAttachment(null);
      } else {
         // Nulling the field first makes setAttachment see a change and clear the vertices, even
         // when the lookup returns the attachment already held.
         attachment = null;
         setAttachment(bone.skeleton.getAttachment(data.index, attachmentName));
      }
   }

   /** The name of the slot. */
   @Override
   public String toString () {
      return data.name;
   }
}
