package com.misadex;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Spring simulation. advance() integrates the motion, tracks whether the spring is at rest and
 * notifies listeners on each step.
 */
public class TaskEvent {

    private final PhysicsState currentState;
    private final PhysicsState previousState;
    private final PhysicsState helperState;
    private double timeAccumulator;
    private boolean atRest;
    private double restSpeedThreshold;
    private double restDisplacementThreshold;
    private double startValue;
    private double endValue;
    GeoPoint springConfig;
    private final BaseAdHelper system;
    /**
     * A set, so adding the same listener twice registers it once. It is copy-on-write, so
     * listeners may add or remove listeners during notification without a
     * ConcurrentModificationException.
     */
    private CopyOnWriteArraySet<ItemCallback> listeners;
    private boolean overshootClamping;
    private final String springId;

    private static int nextId;

    /**
     * A long frame is clamped. A 0.2 s gap advances only 0.064 s, which is 64 solver steps of 1
     * ms.
     */
    private static final double MAX_DELTA_TIME_SEC = 0.064;
    private static final double SOLVER_TIMESTEP_SEC = 0.001;

    public TaskEvent(BaseAdHelper system) {
        currentState = new PhysicsState();
        previousState = new PhysicsState();
        helperState = new PhysicsState();
        timeAccumulator = 0;
        atRest = true;
        restSpeedThreshold = 0.005;
        restDisplacementThreshold = 0.005;
        listeners = new CopyOnWriteArraySet<ItemCallback>();
        if (system == null) {
            throw new IllegalArgumentException("Spring cannot be created outside of a BaseSpringSystem");
        }
        this.system = system;
        // Ids come from a static counter shared by all springs. The first spring is "spring:0".
        springId = "spring:" + nextId++;
        setSpringConfig(GeoPoint.DEFAULT);
    }

    public TaskEvent addListener(ItemCallback newListener) {
        if (newListener == null) {
            throw new IllegalArgumentException("newListener is required");
        }
        this.listeners.add(newListener);
        return this;
    }
    
  /**
   * Advance the physics simulation in SOLVER_TIMESTEP_SEC intervals.
   *
   * The simulation is integrated in steps of SOLVER_TIMESTEP_SEC (1ms). Time
   * remaining in an incomplete timestep is kept until the next call to
   * advance and blended in by interpolation.
   *
   * To keep the simulation stable, the deltaTime is capped at
   * MAX_DELTA_TIME_SEC.
   */
  public void advance(double time) {
    boolean isAtRest = isSettled();
    // Returns early only when the spring is settled and already flagged at rest. A settled spring
    // that is not yet flagged still runs once, so listeners get the at-rest notification.
    if (isAtRest && atRest) {
      return;
    }
    double deltaTime = time;
    if (time > MAX_DELTA_TIME_SEC) {
      deltaTime = MAX_DELTA_TIME_SEC;
    }
    timeAccumulator += deltaTime;

    final GeoPoint c = springConfig;
    // Tension is read from lat and friction from lng.
    final double tension = c.lat;
    final double friction = c.lng;

    final PhysicsState aCurrentState = currentState;
    double aPosition = aCurrentState.position;
    double aVelocity = aCurrentState.velocity;
    double tempPosition = helperState.position;
    double tempVelocity = helperState.velocity;
    double aAcceleration;
    double bVelocity;
    double bAcceleration;
    double cVelocity;
    double cAcceleration;
    double dVelocity;
    double dAcceleration;

    while (timeAccumulator >= SOLVER_TIMESTEP_SEC){
      timeAccumulator -= SOLVER_TIMESTEP_SEC;
      // Saves the state before the last whole step, so interpolate() can blend between it and the
      // step's result.
      if (timeAccumulator < SOLVER_TIMESTEP_SEC){
        PhysicsState aPreviousState = previousState;
        aPreviousState.position = aPosition;
        aPreviousState.velocity = aVelocity;
      }

      // Runge-Kutta 4 integration of position and velocity.
      aAcceleration = (endValue - tempPosition) * tension - friction * aVelocity;

      bVelocity = aVelocity + aAcceleration * SOLVER_TIMESTEP_SEC * 0.5;
      tempPosition = aPosition + aVelocity * SOLVER_TIMESTEP_SEC * 0.5;
      bAcceleration = (endValue - tempPosition) * tension - friction * bVelocity;

      cVelocity = aVelocity + bAcceleration * SOLVER_TIMESTEP_SEC * 0.5;
      tempPosition = aPosition + bVelocity * SOLVER_TIMESTEP_SEC * 0.5;
      cAcceleration = (endValue - tempPosition) * tension - friction * cVelocity;

      tempPosition = aPosition + cVelocity * SOLVER_TIMESTEP_SEC;
      dVelocity = aVelocity + cAcceleration * SOLVER_TIMESTEP_SEC;
      tempVelocity = dVelocity;
      dAcceleration = (endValue - tempPosition) * tension - friction * dVelocity;

      // Move forward by the derivative.
      aPosition += (aVelocity + (bVelocity + cVelocity) * 2.0 + dVelocity) * (1.0 / 6.0) * SOLVER_TIMESTEP_SEC;
      aVelocity += (aAcceleration + (bAcceleration + cAcceleration) * 2.0 + dAcceleration) * (1.0 / 6.0) * SOLVER_TIMESTEP_SEC;
    }

    helperState.position = tempPosition;
    helperState.velocity = tempVelocity;

    aCurrentState.position = aPosition;
    aCurrentState.velocity = aVelocity;

    // Blend in the time left over from an incomplete timestep.
    if (timeAccumulator > 0) {
      // For example, 0.0004 s left over gives alpha 0.4: 40% of the new state plus 60% of the
      // saved one.
      double alpha_value = timeAccumulator / SOLVER_TIMESTEP_SEC;
      interpolate(alpha_value);
    }
    // With positive tension the spring snaps to endValue. With zero or negative tension, endValue
    // moves to wherever the spring stopped.
    if (isSettled() || (overshootClamping && this.isOvershooting())) {
      if (tension > 0) {
        startValue = endValue;
        currentState.position = endValue;
      } else {
        endValue = currentState.position;
        startValue = endValue;
      }
      setVelocity(0);
      isAtRest = true;
    }

    // A spring that wakes and settles within one call gets both the onFinished and the onStarted
    // notification.
    boolean notifyActivate = false;
    if (atRest) {
      atRest = false;
      notifyActivate = true;
    }

    boolean notifyAtRest = false;
    if (isAtRest) {
      atRest = true;
      notifyAtRest = true;
    }

    // onFinished fires when the spring leaves rest, onFailed fires on every advance, and onStarted
    // fires on reaching rest.
    for (ItemCallback listener : listeners) {
      if (notifyActivate) {
        listener.onFinished(this);
      }

      listener.onFailed(this);

      if (notifyAtRest) {
        listener.onStarted(this);
      }
    }
  }

  /**
   * Get the position that the most recent integration for this spring
   * reached.
   */
  public double getCurrentValue() {
    return currentState.position;
  }

  /**
   * End value is the dead center at which the spring is at rest.
   */
  public double getEndValue() {
    return endValue;
  }

    public String getId() {
        return springId;
    }

  /**
   * Get the computed distance of the last solver run from the specified
   * PhysicsState.
   */
  private double distanceFrom(PhysicsState springState) {
    double endPos = endValue;
    return
        Math.abs(endPos - springState.position);
  }

    /**
     * Blends the current state with the previous state:
     *
     * <pre>
     * current * t + previous * (1 - t)
     * </pre>
     *
     * where t is the ratio of the leftover time to one solver timestep.
     */
    private void interpolate(double iValue) {
        PhysicsState aState = currentState;
        double aPosition = aState.position * iValue;
        PhysicsState lastState = previousState;
        double top = aPosition + (lastState.position * (1 - iValue));
        aState.position = top;
        double top1 = aState.velocity * iValue;
        double top2 = top1 + (lastState.velocity * (1 - iValue));
        aState.velocity = top2;
    }

  /**
   * Check the state of the spring to see if it is at equilibrium. Return
   * true if the velocity is below the rest speed threshold and either the
   * distance to the end value is below the rest displacement threshold or
   * the tension is zero.
   */
  public boolean isSettled() {
    // With zero tension, the speed threshold alone decides whether the spring is settled.
    return (Math.abs(currentState.velocity) <= restSpeedThreshold)
        && (distanceFrom(currentState) <= restDisplacementThreshold
        || springConfig.lat == 0);
  }

  /**
   * Check the state of the spring to see if it has moved past its endValue
   * in the direction from its startValue. Only applies when the tension is
   * positive.
   */
  public boolean isOvershooting() {
    // Equal start and end values never count as overshooting.
    if (springConfig.lat > 0) {
      final double startValue = this.startValue;
      final double endValue = this.endValue;
          if ((startValue < endValue && getCurrentValue() > endValue)
              || (startValue > endValue && getCurrentValue() < endValue)) {
            return true;
          }
        }

    return false;
  }

    public boolean isActive() {
        // True while the spring is moving, or while it is not yet flagged at rest.
        return !this.isSettled() || !this.isAtRest();
    }

    public boolean isAtRest() {
        return this.atRest;
    }

    /**
     * Makes the current position the end value and zeroes the velocity directly, without notifying
     * the system.
     */
    public TaskEvent snapToEnd() {
        PhysicsState currentState = this.currentState;
        endValue = currentState.position;
        this.helperState.position = currentState.position;
        currentState.velocity = 0.0D;
        return this;
    }

    public TaskEvent setCurrentValue(double newValue) {
        this.applyCurrentValue(newValue, true);
        return this;
    }

    /**
     * With globalNotify true, the end value also snaps to newValue, so the spring stays put. With
     * false, the spring later moves back toward the old end value.
     */
    public TaskEvent applyCurrentValue(double newValue, boolean globalNotify) {
        startValue = newValue;
        currentState.position = newValue;
        system.notifySpringUpdated(getId());
        Iterator iterator = listeners.iterator();

        while (iterator.hasNext()) {
            ((ItemCallback) iterator.next()).onFailed(this);
        }

        if (globalNotify) {
            snapToEnd();
        }
        return this;
    }

    public TaskEvent setEndValue(double endValue) {
        // Any real change records the current position as startValue, which isOvershooting()
        // compares against.
        if (this.endValue == endValue && this.isSettled()) {
            return this;
        }

        this.startValue = this.getCurrentValue();
        this.endValue = endValue;
        this.system.notifySpringUpdated(this.getId());

        for (ItemCallback listener : listeners) {
            listener.onCancelled(this);
        }

        return this;
    }

    public TaskEvent setSpringConfig(GeoPoint aSpringConfig) {
        if (aSpringConfig == null) {
            throw new IllegalArgumentException("springConfig is required");
        } else {
            this.springConfig = aSpringConfig;
            return this;
        }
    }


    public TaskEvent setVelocity(double velocity) {
        // An unchanged velocity does not notify the system.
        if (velocity == currentState.velocity) {
            return this;
        }
        this.currentState.velocity = velocity;
        this.system.notifySpringUpdated(this.getId());
        return this;
    }

    static class PhysicsState {
        double position;
        double velocity;

        private PhysicsState() {
        }
    }
}
