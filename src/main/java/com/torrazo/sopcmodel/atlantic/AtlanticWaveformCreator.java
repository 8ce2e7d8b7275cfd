/*
 * Builds example timing diagrams for a streaming connection point from its settings: which of
 * ready, valid, packet start/end, empty, channel and error ports it has, plus ready latency,
 * symbols per beat and bits per symbol. getWaveforms validates the point and loads fixed or
 * latency-derived patterns into the public string fields. createAtlanticTransitions then derives
 * changeString, one character per cycle, from ready and valid. createAtlanticWaveform turns
 * changeString into labelled values for channel, error and each data lane, and the utilities
 * convert every string into the returned list, which starts with a clock.
 */
package com.torrazo.sopcmodel.atlantic;

import com.torrazo.sopcmodel.util.ConnectionPointUtils;
import com.torrazo.sopcmodel.util.MessageLogger;
import com.torrazo.sopcmodel.waveform.ConnectionPointWaveformImageCreator;
import com.torrazo.sopcmodel.waveform.CycleAccurateWaveform;
import com.torrazo.sopcmodel.waveform.CycleAccurateWaveformUtils;
import com.torrazo.sopcmodel.waveform.Waveform;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

public class AtlanticWaveformCreator extends ConnectionPointWaveformImageCreator {

    /**
     * Per-signal strings with one comma-terminated entry per cycle. A "_n" after an entry repeats
     * it n more times, and "`(...)" marks a labelled value.
     */
    public String readyString = "";
    public String validString = "";
    /**
     * One character per cycle with no commas: x for no transfer, c for a new value, s for a repeat
     * of the previous one.
     */
    public String changeString = "";
    public String startString = "";
    public String endString = "";
    public String emptyString = "";
    public String channelString = "";
    public String errorString = "";
    public String dataString = "";

    private AtlanticConnectionPoint cp;

    public AtlanticWaveformCreator (AtlanticConnectionPoint cp) {

        super (cp);

        this.cp = cp;

    }

    /**
     * Expands a compact waveform into one character per cycle, dropping commas and parenthesised
     * names. A plain character becomes the current value, a comma emits it once, and "_n," emits
     * it once plus n more times. Example: "0,1_2,x," gives "0111x", and "`(D0)," gives "`". A
     * non-digit between _ and the next comma makes Integer.parseInt throw.
     */
    private String expandWaveform (String theString) { // Expand single "_" waveforms into normal ones

        String theNewString = "";
        char theChar = 'x';
        boolean inRepeat = false;
        boolean inName = false;
        String repeatString = "";

        for (char x : theString.toCharArray ()) {

            if (inRepeat) {

                if (x == ',') {

                    theNewString += theChar;
                    inRepeat = false;

                    for (int i = Integer.parseInt (repeatString); i > 0; i--) {

                        theNewString += theChar;

                    }

                } else {

                    repeatString += x;
                }

            } else {

                if (inName) { // In Name String (signal Name)

                    if (x == ')') {

                        inName = false;
                    }

                } else {

                    switch (x) {

                        case '(':

                            inName = true;
                            break;

                        case '_':

                            inRepeat = true;
                            repeatString = "";
                            break;

                        case ',':

                            theNewString += theChar;
                            break;

                        default:

                            theChar = x;
                    }
                }
            }
        }

        return theNewString;
    }

    /**
     * Writes one character for each cycle after the first: x where valid is 0, otherwise s if
     * ready was 0 or p in the previous cycle, otherwise c. The expanded ready string may be at
     * most one character shorter than valid. Example: ready "0,1,1," and valid "0,1,1," give "sc".
     * The first cycle only supplies a previous ready value, which is why getWaveforms trims it
     * afterwards.
     */
    private void createAtlanticTransitions () {

        changeString = "";

        String expandedReadyString = expandWaveform (readyString);
        String expandedValidString = expandWaveform (validString);

        int validArrayLength = expandedValidString.length ();
        int i;
        char[] readyArray = expandedReadyString.toCharArray ();
        char[] validArray = expandedValidString.toCharArray ();

        for (i = 1; i < validArrayLength; i++) {

            if (validArray[i] == '0') {

                changeString += 'x';
            } else {

                if (readyArray[i - 1] == '0' || readyArray[i - 1] == 'p') {

                    changeString += 's';
                } else {

                    changeString += 'c';
                }
            }
        }
    }

    /**
     * Renders changeString as values labelled label + (startIndex + increment * k). Each c after
     * the first value advances k, and x shows no value. An s extends the current run, even an x
     * run; only a leading s emits a value at the current index. Runs become one entry with a
     * "_count" suffix. Example: "ccsx" with D, 0, 1 gives "`(D0),`(D1)_1,x,".
     */
    public String createAtlanticWaveform (String label, int startIndex, int increment) { // (String label, channel, error, data etc.), start index, increment

        String toReturn = "";
        int incrementIndex = 0;
        boolean initial = true;
        boolean counting = false;
        String prevString = "";
        int count = 0;

        for (char x : changeString.toCharArray ()) {

            if (counting) { // Count repeated cycles until the value changes
                if (x == 's' || (x == 'x' && prevString == "x")) {

                    count++;

                } else {

                    if (count != 0) {

                        toReturn += "_" + count + ",";
                    } else {

                        toReturn += ",";
                    }
                    counting = false;
                }
            }

            if (!counting) { // Not an else, so that when counting ends the current character is handled immediately

                if (x == 'x') {

                    toReturn += "x";
                    prevString = "x";

                } else if (x == 's') {

                    initial = false;
                    toReturn += "`(" + label + (startIndex + increment * incrementIndex) + ")";
                    prevString = "s";

                } else {

                    if (!initial) { // Cycle through the non-null values

                        // The pre-increment advances k before use, so the first c after the
                        // initial value shows index startIndex + increment.
                        toReturn += "`(" + label + (startIndex + increment * ++incrementIndex) + ")";

                    } else { // This is the initial value

                        toReturn += "`(" + label + (startIndex + increment * incrementIndex) + ")";
                    }

                    initial = false;
                    prevString = "c";
                }

                counting = true;
                count = 0;
            }
        }

        // Closes the final run as the loop does, so a non-empty changeString always yields a
        // result ending in a comma; an empty one gives "".
        if (counting) {

            if (count != 0) {

                toReturn += "_" + count + ",";
            } else {

                toReturn += ",";
            }

            counting = false;
        }

        return toReturn;

    }

    @Override
    public void generateWaveforms () {

        // Called only for its effect on the public string fields; the list is discarded.
        getWaveforms ();

    }

    /**
     * Each call revalidates the point and rebuilds the fields. The list holds the clock plus one
     * waveform per present signal, or one message entry if validation logs anything or deprecated
     * ports exist.
     */
    @Override
    public List<Waveform> getWaveforms () {

        int dataBitsPerSymbol = cp.getDataBitsPerSymbol ();

        int symbolsPerBeat = cp.getSymbolsPerBeat ();
        int readyLatency = cp.getReadyLatency ();
        // The defaults make the width checks below skip the error and channel waveforms when those
        // ports are absent.
        int numError = -1, numChannel = 0;
        boolean hasChannel = (null != cp.findPortByRole ("channel")), hasEmpty = (null != cp.findPortByRole ("empty")), hasStart = (null != cp.findPortByRole ("startofpacket")), hasEnd = (null != cp.findPortByRole ("endofpacket")), hasError = (null != cp.findPortByRole ("error")), hasReady = (null != cp.findPortByRole ("ready")), hasValid = (null != cp.findPortByRole ("valid"));

        if (hasError) {

            numError = cp.findPortByRole ("error").getWidth ();
        }

        if (hasChannel) {

            numChannel = cp.findPortByRole ("channel").getWidth ();
        }

        List<Waveform> waveforms = new ArrayList<Waveform> ();
        CycleAccurateWaveform cycleAccurateWaveform = new CycleAccurateWaveform ();
        CycleAccurateWaveformUtils waveformUtils = new CycleAccurateWaveformUtils ();
        MessageLogger ml = MessageLogger.create ();
        // A fresh logger per call, so only this point's own validation messages decide whether
        // anything is drawn.
        cp.validate (ml);
        boolean deprecatedSignals = ConnectionPointUtils.hasDeprecatedPorts (cp);

        if (ml.getWarningAndErrorCount () == 0 && !deprecatedSignals) {

            // channelString and dataString are not reset; they change only when those waveforms
            // are built.
            readyString = "";
            validString = "";
            changeString = "";
            startString = "";
            endString = "";
            emptyString = "";
            errorString = "";

            // Five pattern sets follow: latency-derived, ready and valid at zero latency, ready
            // only, valid only, or neither. Ready-only always has zero latency, since non-zero
            // latency with ready takes this first branch.
            if (hasReady && (readyLatency != 0 || hasValid)) { // Has Ready but with special exception where there is no latency and no valid

                if (readyLatency != 0) { // Has latency

                    // Three identical blocks: one cycle with ready and valid low, then latency+2
                    // cycles of ready high, where valid rises after latency cycles to carry a
                    // two-beat packet. Example, latency 1, per block: ready 0,1,1,1; valid
                    // 0,0,1,1; start x,x,1,0; end x,x,0,1.
                    for (int j = 0; j < 3; j++) {

                        readyString += "0,";

                        validString += "0,";
                        startString += "x,";
                        endString += "x,";

                        for (int i = 0; i < readyLatency + 2; i++) {

                            readyString += "1,";

                            if (i < readyLatency) {

                                validString += "0,";
                                startString += "x,";
                                endString += "x,";

                            } else {

                                validString += "1,";

                                if (i == readyLatency + 1) {

                                    endString += "1,";
                                } else {

                                    endString += "0,";
                                }


                                if (i == readyLatency) {

                                    startString += "1,";
                                } else {

                                    startString += "0,";
                                }

                            }
                        }
                    }

                    // Start and end drop their first entry now, while ready and valid keep theirs
                    // until createAtlanticTransitions has read it.
                    startString = startString.substring (2);
                    endString = endString.substring (2);
                    // Empty follows end: x where end is 0, value 0 on each end beat. The last
                    // entry is always an end beat, so its five characters "`(0)," become
                    // symbolsPerBeat-1, e.g. "`(3)," for four symbols.
                    emptyString = endString;
                    emptyString = emptyString.replace ('0', 'x');
                    emptyString = emptyString.replaceAll ("1,", Matcher.quoteReplacement ("`(0),"));
                    emptyString = emptyString.substring (0, emptyString.length () - 5) + "`(" + (symbolsPerBeat - 1) + "),";

                } else { // Ready and valid with zero ready latency

                    // As in each fixed set, ready and valid hold one more leading entry than
                    // start, end and empty.
                    readyString = "0,0,1,1,1,0,0,1,1,";
                    validString = "0,1,1,1,0,1,1,1,1,";
                    startString = "1,1,0,x,1,1,1,0,";
                    endString = "0,0,1,x,0,0,0,1,";
                    emptyString = "x_1,`(0),x_3,`(" + (symbolsPerBeat - 1) + "),";
                }

            } else {

                if (hasReady) { // Ready but no valid

                    readyString = "0,1,0,1,1,0,0,1,0,1,1,";
                    validString = "0,1,1,1,1,1,1,1,1,1,1,";
                    startString = "1,0,0,1,0,0,0,1,1,0,";
                    endString = "0,1,1,0,1,1,1,0,0,1,";
                    emptyString = "x,`(0)_1,x,`(0)_2,x_1,`(" + (symbolsPerBeat - 1) + "),";

                } else {

                    if (hasValid) { // No ready but has valid

                        validString = "0,1,0,1,1,0,0,1,1,0,1,";
                        readyString = "0,1,1,1,1,1,1,1,1,1,1,";
                        startString = "1,x,0,0,x,x,1,0,x,0,";
                        endString = "0,x,0,1,x,x,0,0,x,1,";
                        emptyString = "x_2,`(0),x_4,`(" + (symbolsPerBeat - 1) + "),";

                    } else {

                        readyString = "0,1,1,1,1,1,1,1,1,1,1,"; // No ready valid
                        validString = readyString;
                        startString = "1,0,0,0,0,1,0,0,0,0,";
                        endString = "0,0,0,0,1,0,0,0,0,1,";
                        emptyString = "x_3,`(0),x_3,`(" + (symbolsPerBeat - 1) + "),";
                    }
                }
            }

            // Must run before the trims below, because it reads ready from the cycle before each
            // valid cycle.
            createAtlanticTransitions ();

            readyString = readyString.substring (2);//This for removing the first redundant data
            validString = validString.substring (2);

            // A final low cycle is added to ready and valid. Start, end and empty get a matching
            // entry only when ready or valid exists: 0, 0 and x without valid, x with it.
            readyString += "0,";
            validString += "0,";

            if (hasValid || hasReady) {

                if (!hasValid) {

                    startString += "0,";

                    emptyString += "x,";

                    endString += "0,";

                } else {

                    startString += "x,";
                    endString += "x,";
                    emptyString += "x,";

                }

            }

            int waveformLength = waveformUtils.waveformLength (startString);

            waveforms.add (new Waveform ("clk", cycleAccurateWaveform.createClockWaveform (4, waveformLength)));

            // Ready and valid always use the form with '0' and "LL,LL,". Start and end use it only
            // with no valid and either no ready or zero latency.
            if (hasReady) {

                waveforms.add (new Waveform ("ready", cycleAccurateWaveform.createSyncString (waveformUtils.condenseWaveformString (readyString), '0', "LL,LL,")));
            }

            if (hasValid) {

                waveforms.add (new Waveform ("valid", cycleAccurateWaveform.createSyncString (waveformUtils.condenseWaveformString (validString), '0', "LL,LL,")));
            }

            if (hasStart) {

                if ((!hasValid && readyLatency == 0) || (!hasReady && !hasValid)) {

                    waveforms.add (new Waveform ("startofpacket", cycleAccurateWaveform.createSyncString (waveformUtils.condenseWaveformString (startString), '0', "LL,LL,")));

                } else {

                    waveforms.add (new Waveform ("startofpacket", cycleAccurateWaveform.createSyncString (waveformUtils.condenseWaveformString (startString))));
                }
            }

            if (hasEnd) {

                if ((!hasValid && readyLatency == 0) || (!hasReady && !hasValid)) {

                    waveforms.add (new Waveform ("endofpacket", cycleAccurateWaveform.createSyncString (waveformUtils.condenseWaveformString (endString), '0', "LL,LL,")));

                } else {

                    waveforms.add (new Waveform ("endofpacket", cycleAccurateWaveform.createSyncString (waveformUtils.condenseWaveformString (endString))));
                }
            }

            if (hasEmpty && symbolsPerBeat > 0) {

                waveforms.add (new Waveform ("empty", cycleAccurateWaveform.createSyncString (waveformUtils.condenseWaveformString (emptyString))));
            }

            if (hasChannel && numChannel > 0) {

                // The suffix adds a final entry: none with neither port, "`" for zero latency
                // without valid, x otherwise. Width 1 is named channel[0].
                channelString = waveformUtils.condenseWaveformString (createAtlanticWaveform ("C", 0, 1) + ((!hasValid && !hasReady) ? "" : ((readyLatency == 0 && !hasValid) ? "`," : "x,")));

                // The plain form is used with valid, or with ready at non-zero latency.
                if ((hasValid || hasReady) && (hasValid || readyLatency != 0)) {

                    if (numChannel == 1) {

                        waveforms.add (new Waveform ("channel[0]", cycleAccurateWaveform.createSyncString (channelString)));

                    } else {

                        waveforms.add (new Waveform ("channel[" + (numChannel - 1) + ":0]", cycleAccurateWaveform.createSyncString (channelString)));
                    }

                } else {

                    if (numChannel == 1) {

                        waveforms.add (new Waveform ("channel[0]", cycleAccurateWaveform.createSyncString (channelString, '`', "DD,DD,")));

                    } else {

                        waveforms.add (new Waveform ("channel[" + (numChannel - 1) + ":0]", cycleAccurateWaveform.createSyncString (channelString, '`', "DD,DD,")));
                    }

                }
            }

            if (hasError && numError > 0) {

                // Same case split as channel: without valid, and with no ready or zero latency,
                // the '`' form is used.
                if ((!hasValid && !hasReady) || (!hasValid && readyLatency == 0)) {

                    if (numError == 1) {

                        waveforms.add (new Waveform ("error[0]", cycleAccurateWaveform.createSyncString (waveformUtils.condenseWaveformString (createAtlanticWaveform ("E", 0, 1) + ((readyLatency == 0 && !hasValid && hasReady) ? "`," : "")), '`', "DD,DD,")));

                    } else {

                        waveforms.add (new Waveform ("error[" + (numError - 1) + ":0]", cycleAccurateWaveform.createSyncString (waveformUtils.condenseWaveformString (createAtlanticWaveform ("E", 0, 1) + ((readyLatency == 0 && !hasValid && hasReady) ? "`," : "")), '`', "DD,DD,")));
                    }

                } else {

                    if (numError == 1) {

                        waveforms.add (new Waveform ("error[0]", cycleAccurateWaveform.createSyncString (waveformUtils.condenseWaveformString (createAtlanticWaveform ("E", 0, 1) + ((readyLatency == 0 && !hasValid && hasReady) ? "`," : "x,")))));

                    } else {

                        waveforms.add (new Waveform ("error[" + (numError - 1) + ":0]", cycleAccurateWaveform.createSyncString (waveformUtils.condenseWaveformString (createAtlanticWaveform ("E", 0, 1) + ((readyLatency == 0 && !hasValid && hasReady) ? "`," : "x,")))));
                    }
                }
            }

            if (dataBitsPerSymbol > 0) {

                // Keeps the single-lane, step-1 form in its public field; the drawn lanes below
                // are built per symbol.
                dataString = waveformUtils.condenseWaveformString (createAtlanticWaveform ("D", 0, 1) + "x,");

                // Lane i shows D(i), D(i+symbolsPerBeat) and so on, and symbol 0 takes the most
                // significant bits. With 8 bits and 4 symbols, lane 0 is data[31:24] with D0, D4,
                // D8, and lane 3 is data[7:0] with D3, D7, D11.
                for (int i = 0; i < symbolsPerBeat; i++) {

                    if (!hasEmpty || i == 0) {

                        if ((!hasValid && !hasReady) || (!hasValid && readyLatency == 0)) {

                            if (dataBitsPerSymbol == 1) {

                                waveforms.add (new Waveform ("data[" + (symbolsPerBeat - i - 1) + "]", cycleAccurateWaveform.createSyncString (waveformUtils.condenseWaveformString (createAtlanticWaveform ("D", i, symbolsPerBeat) + (hasValid ? "x," : ((readyLatency == 0 && !hasValid && hasReady) ? "`," : ""))), '`', "DD,DD")));

                            } else {

                                waveforms.add (new Waveform ("data[" + ((dataBitsPerSymbol * (symbolsPerBeat - i) - 1) + ":" + (dataBitsPerSymbol * (symbolsPerBeat - i) - dataBitsPerSymbol)) + "]", cycleAccurateWaveform.createSyncString (waveformUtils.condenseWaveformString (createAtlanticWaveform ("D", i, symbolsPerBeat) + (hasValid ? "x," : ((readyLatency == 0 && !hasValid && hasReady) ? "`," : ""))), '`', "DD,DD")));
                            }

                        } else {

                            if (dataBitsPerSymbol == 1) {

                                waveforms.add (new Waveform ("data[" + (symbolsPerBeat - i - 1) + "]", cycleAccurateWaveform.createSyncString (waveformUtils.condenseWaveformString (createAtlanticWaveform ("D", i, symbolsPerBeat) + ((readyLatency == 0 && !hasValid && hasReady) ? "`," : "x,")))));

                            } else {

                                waveforms.add (new Waveform ("data[" + ((dataBitsPerSymbol * (symbolsPerBeat - i) - 1) + ":" + (dataBitsPerSymbol * (symbolsPerBeat - i) - dataBitsPerSymbol)) + "]", cycleAccurateWaveform.createSyncString (waveformUtils.condenseWaveformString (createAtlanticWaveform ("D", i, symbolsPerBeat) + ((readyLatency == 0 && !hasValid && hasReady) ? "`," : "x,")))));
                            }
                        }

                    } else {

                        // With an empty port, every lane after lane 0 shows x in the last cycle,
                        // the cycle where empty shows symbolsPerBeat-1. This rewrites the public
                        // changeString; later lanes rewrite the same character.
                        changeString = (changeString.substring (0, changeString.length () - 1)) + "x";

                        if ((!hasValid && !hasReady) || (!hasValid && readyLatency == 0)) {


                            if (dataBitsPerSymbol == 1) {

                                waveforms.add (new Waveform ("data[" + (symbolsPerBeat - i - 1) + "]", cycleAccurateWaveform.createSyncString (waveformUtils.condenseWaveformString (createAtlanticWaveform ("D", i, symbolsPerBeat) + (hasValid ? "x," : ((readyLatency == 0 && !hasValid && hasReady) ? "`," : ""))), '`', "DD,DD")));

                            } else {

                                waveforms.add (new Waveform ("data[" + ((dataBitsPerSymbol * (symbolsPerBeat - i) - 1) + ":" + (dataBitsPerSymbol * (symbolsPerBeat - i) - dataBitsPerSymbol)) + "]", cycleAccurateWaveform.createSyncString (waveformUtils.condenseWaveformString (createAtlanticWaveform ("D", i, symbolsPerBeat) + (hasValid ? "x," : ((readyLatency == 0 && !hasValid && hasReady) ? "`," : ""))), '`', "DD,DD")));
                            }

                        } else {

                            if (dataBitsPerSymbol == 1) {

                                waveforms.add (new Waveform ("data[" + (symbolsPerBeat - i - 1) + "]", cycleAccurateWaveform.createSyncString (waveformUtils.condenseWaveformString (createAtlanticWaveform ("D", i, symbolsPerBeat) + ((readyLatency == 0 && !hasValid && hasReady) ? "`," : "x,")))));

                            } else {

                                waveforms.add (new Waveform ("data[" + ((dataBitsPerSymbol * (symbolsPerBeat - i) - 1) + ":" + (dataBitsPerSymbol * (symbolsPerBeat - i) - dataBitsPerSymbol)) + "]", cycleAccurateWaveform.createSyncString (waveformUtils.condenseWaveformString (createAtlanticWaveform ("D", i, symbolsPerBeat) + ((readyLatency == 0 && !hasValid && hasReady) ? "`," : "x,")))));
                            }
                        }
                    }
                }
            }

        } else {

            // Warnings and errors take precedence; the deprecated-port message shows only when
            // validation logged nothing.
            if (ml.getWarningAndErrorCount () != 0) {

                waveforms.add (new Waveform ("Waveform will not display while errors or warnings are present.", ""));

            } else {

                waveforms.add (new Waveform ("Waveform will not display when interface includes deprecated signals.", ""));

            }

        }

        return waveforms;
    }
}
