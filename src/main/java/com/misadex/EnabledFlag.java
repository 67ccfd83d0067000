/*
 * Holds one process-wide flag behind a lazily created singleton; it reads false until setEnabled
 * is called.
 */
package com.misadex;

/**
 * 开关,默认关闭;需要打开的,调用{@link EnabledFlag#setEnabled}
 *
 */
public class EnabledFlag
{
    public static volatile EnabledFlag instance = null;
    public boolean enabled = false;

    public static EnabledFlag getInstance()
    {
        // Double-checked locking: volatile makes the unlocked read see a fully built instance, and
        // the inner check stops a second instance being made.
        if (instance == null)
        {
            synchronized (EnabledFlag.class)
            {
                if (instance == null)
                {
                    instance = new EnabledFlag();
                }
            }
        }
        return instance;
    }

    public boolean getEnabled()
    {
        return enabled;
    }

    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }
}
