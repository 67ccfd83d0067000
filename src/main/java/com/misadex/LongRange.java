/*
 * Closed range of long values with step 1 whose equality, hash and string form depend only on its
 * first and last bounds, and every empty range counts as the same value.
 */
package com.misadex;

/**
 * A range of values of type `Long`.
 */
public final class LongRange extends AbstractRange implements ClosedFloatRange<Long> {
    // empty range (start > end)
    static {
        // Built with start 1 and end 0, so isEmpty reports true because first is greater than
        // last.
        new LongRange(1L, 0L);
    }
    
    @Override
    public String toString() {
        return this.getFirst() + ".." + this.getLast();
    }
    
    @Override
    public boolean equals(Object other) {
        if (other instanceof LongRange) {
            boolean result;
            // Two empty ranges are equal whatever their bounds, so 5..1 equals 3..0.
            if(this.isEmpty() && ((LongRange)other).isEmpty()){
                result=true;
            }else{
                long currentValueStart=this.getFirst();
                long otherValueStart=((LongRange)other).getFirst();
                long currentValueEnd=this.getLast();
                long otherValueEnd=((LongRange)other).getLast();
                result=(currentValueStart==otherValueStart && currentValueEnd==otherValueEnd);
            }
            return result;
        } else {
            return false;
        }
    }
    
    @Override
    public int hashCode() {
        // Every empty range hashes to -1, which keeps the hash consistent with equals.
        return this.isEmpty() ? -1 : (int)(31 * (this.getFirst() ^ this.getFirst() >>> 32) + (this.getLast() ^ this.getLast() >>> 32));
    }
    
    public boolean isEmpty() {
        return this.getFirst() > this.getLast();
    }
    
    public LongRange(long start,long end) {
      super(start,end,1L);
    }

  @Override
  public Long getStart() {
    return this.getFirst();
  }

  @Override
  public Long getEndInclusive() {
    return this.getLast();
  }
}
