/*
 * Turns an SVG path-data string into an android Path, drawing M, L, H, V, C, Q and Z commands in
 * absolute and relative form. The constructor turns commas into spaces. fillPath splits the data
 * at command letters and feeds each argument group to applyCommand with the last command seen,
 * then caches the built Path so later calls only copy it. current and subpathStart carry the pen
 * position and subpath start between applyCommand calls.
 */
package com.misadex

import android.graphics.Path
import java.util.StringTokenizer

class SvgPathParser(originValue: String) {
    private val pathData: String
    /**
     * Null until the first fillPath builds it; after that the string is never parsed again.
     */
    private var path: Path? = null
    private var current = FloatPair(0f, 0f, 0f)
    private var subpathStart = FloatPair(0f, 0f, 0f)

    init {
        // Commas act like whitespace, e.g. "M10,20" becomes "M10 20".
        val temp = originValue.contains(",")
        this.pathData = if (temp) originValue.replace(",", " ") else originValue
    }

    fun fillPath(toPath: Path) {
        val cached = this.path
        if (cached != null) {
            toPath.set(cached)
            return
        }

        val path = Path()
        // Both positions are reset because they live in fields and would otherwise carry over from
        // earlier calls.
        current = FloatPair(0f, 0f, 0f)
        subpathStart = current
        // Letters come back as their own tokens, e.g. "M10 20L30 40Z" yields "M", "10 20", "L",
        // "30 40", "Z".
        val tokenizer = StringTokenizer(pathData, "MLHVCSQRAZmlhvcsqraz", true)

        // Execute each command
        var command = ""
        while (tokenizer.hasMoreTokens()) {
            val segment = tokenizer.nextToken()
            if (segment.isEmpty())
                continue

            if (SvgPathCommands.getCommands().contains(segment)) {
                // Z takes no arguments, so it is applied on the letter itself, while other
                // commands wait for the argument token that follows.
                if (segment == "Z" || segment == "z") {
                    applyCommand(path, segment, StringTokenizer("", ""))
                }
                command = segment
            } else {
                // An argument group before any command gets "" as its action, which matches no
                // branch and draws nothing.
                applyCommand(path, command, StringTokenizer(segment, " "))
            }
        }
        this.path = path
        toPath.set(path)
    }

    /**
     * Reads up to six numbers, with missing ones left at 0 and extra ones ignored, so "L 1 2 3 4"
     * draws only to (1,2). An action matching no branch leaves both the path and current
     * unchanged.
     */
    fun applyCommand(path: Path, action: String, args: StringTokenizer) {
        var index = 0

        var arg1 = 0f
        var arg2 = 0f
        var arg3 = 0f
        var arg4 = 0f
        var arg5 = 0f
        var arg6 = 0f
        // A non-numeric token ends parsing, keeping the values read so far with the rest at 0, and
        // the command still runs.
        try {
            while (args.hasMoreTokens()) {
                val s = args.nextToken()
                if (s.isEmpty()) continue

                if (index == 0)
                    arg1 = s.toFloat()
                if (index == 1)
                    arg2 = s.toFloat()
                if (index == 2)
                    arg3 = s.toFloat()
                if (index == 3)
                    arg4 = s.toFloat()
                if (index == 4)
                    arg5 = s.toFloat()
                if (index == 5)
                    arg6 = s.toFloat()

                index++
            }
        } catch (e: Exception) {
        }

        // Relative commands add to this pen position, e.g. current (10,20) with "m5 5" gives
        // (15,25).
        var last = current
        // For id: "M" = moveto / "m" = rmoveto (Starts a new line)
        if (action == "M") {
            path.moveTo(arg1, arg2)
            last = FloatPair(arg1, arg2, 0f)
            subpathStart = last
        } else if (action == "m") {
            path.rMoveTo(arg1, arg2)
            last = FloatPair(last.getFirst() + arg1, last.getSecond() + arg2, 0f)
            subpathStart = last
        }  // For id: "L" = lineto / "l" = rlineto (Draws a line to specified points)
        if (action == "L") {
            path.lineTo(arg1, arg2)
            last = FloatPair(arg1, arg2, 0f)
        } else if (action == "l") {
            path.rLineTo(arg1, arg2)
            last = FloatPair(last.getFirst() + arg1, last.getSecond() + arg2, 0f)
        }// For id: "C" = curveto / "c" = rcurveto (Draws a cubic-bezier curve)
        if (action == "C") {
            path.cubicTo(arg1, arg2, arg3, arg4, arg5, arg6)
            last = FloatPair(arg5, arg6, 0f)
        } else if (action == "c") {
            path.rCubicTo(arg1, arg2, arg3, arg4, arg5, arg6)
            last = FloatPair(last.getFirst() + arg5, last.getSecond() + arg6, 0f)
        }// For id: "Q" = quadratic / "q" = rquadratic (Draws a quadratic-bezier curve)
        if (action == "Q") {
            path.quadTo(arg1, arg2, arg3, arg4)
            last = FloatPair(arg3, arg4, 0f)
        } else if (action == "q") {
            path.rQuadTo(arg1, arg2, arg3, arg4)
            last = FloatPair(last.getFirst() + arg3, last.getSecond() + arg4, 0f)
        }
        // For id: "H" = horizontal lineto / "h" = rhorizontal lineto (Draws a horizontal-line)
        if (action == "H") {
            // H keeps the current y, and V below keeps the current x.
            path.lineTo(arg1, last.getSecond())
            last = FloatPair(arg1, last.getSecond(), 0f)
        } else if (action == "h") {
            path.rLineTo(arg1, 0F)
            last = FloatPair(last.getFirst() + arg1, last.getSecond(), 0f)
        }
        // For id: "V" = vertical lineto / "v" = rvertical lineto (Draws a vertical line)
        if (action == "V") {
            path.lineTo(last.getFirst(), arg1)
            last = FloatPair(last.getFirst(), arg1, 0f)
        } else if (action == "v") {
            path.rLineTo(0F, arg1)
            last = FloatPair(last.getFirst(), last.getSecond() + arg1, 0f)
        }
        // For id: "Z" = closepath / "z" = closepath (Closes the current path)
        if (action == "Z") {
            path.close()
            // The pen returns to the subpath start, so a following relative command is measured
            // from there.
            last = subpathStart
        } else if (action == "z") {
            path.close()
            last = subpathStart
        }
        // Saved so the next call continues from the new pen position.
        current = last
    }
}
