/*
 * Models a streaming connection point as a bean element whose parameters are held in fields, and
 * each setter fires a change event carrying the old and new value. validateSelf runs a fixed
 * sequence of checks that compare port widths with those parameters. Most failures are recorded
 * through an AtlanticValidationAsserter, whose state decides the result, while some checks log
 * warnings straight to the message logger. Ports are looked up, created, resized and removed by
 * role string, and the deprecated enum overloads forward to the string versions. Subclasses supply
 * each port's direction and the list of legal port roles.
 */
package com.torrazo.sopcmodel.atlantic;

import com.torrazo.entityinterfaces.IConnectionPoint;
import com.torrazo.entityinterfaces.IPort;
import com.torrazo.entityinterfaces.elementext.IValidateWithFlags;
import com.torrazo.entityinterfaces.message.EMessageID;
import com.torrazo.entityinterfaces.message.IMessageLogger;
import com.torrazo.sopcmodel.beanelement.BeanConnectionPoint;
import com.torrazo.sopcmodel.beanelement.BeanElementAnnotation;
import com.torrazo.sopcmodel.beanelement.BeanElementClass;
import com.torrazo.sopcmodel.extensions.IParameterDescriptorExtExposure;
import com.torrazo.sopcmodel.extensions.IPortRoleDescriptor;
import com.torrazo.sopcmodel.extensions.ISystemValidator;
import com.torrazo.sopcmodel.internal.util.ConnectionPointUtils;
import com.torrazo.sopcmodel.util.ElementUtils;
import com.torrazo.sopcmodel.util.MessageUtils;
import com.torrazo.sopcmodel.util.Port;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Class that implements Avalon streaming interfaces.
 *
 */
@BeanElementAnnotation.Name(value = "Atlantic")
@BeanElementAnnotation.DisplayName(value = "Avalon Streaming Connection Point")
@BeanElementAnnotation.Version(value = "7.1")
public abstract class AtlanticConnectionPoint extends BeanConnectionPoint implements IConnectionPoint
{
    private int symbolsPerBeat;
    private int dataBitsPerSymbol;
    /**
     * Created in init, so it exists from construction onward; the packet-description getter and
     * setter delegate to it rather than storing a string.
     */
    private AtlanticPacketDescriptor packetDescriptor;
    /**
     * Stays null until setErrorDescriptor is called; validateErrorDescriptor checks it only when
     * AtlanticUtilities.isErrorDefined accepts it.
     */
    private String[] errorDescriptor = null;
    private int maxChannel;
    private int readyLatency;
    /**
     * Per-cycle multiplier used by every width check in validation: valid, startofpacket and
     * endofpacket must equal it, and channel, error and data widths must be multiples of it.
     */
    private int beatsPerCycle;
    /**
     * Property names passed to fireChangeEvent, and also used by the static helpers to read values
     * from any connection point through ElementUtils.getValueOrNull.
     */
    public static String SYMBOLS_PER_BEAT_PARAMETER = "symbolsPerBeat";
    public static String DATA_BITS_PER_SYMBOL_PARAMETER = "dataBitsPerSymbol";
    public static String PACKET_DESCRIPTOR_PARAMETER = "packetDescription";
    public static String ERROR_DESCRIPTOR_PARAMETER = "errorDescriptor";
    public static String MAX_CHANEL_PARAMETER = "maxChannel";
    public static String READY_LATENCY_PARAMETER = "readyLatency";
    public static String ASSOCIATED_CLOCK_PARAMETER = "associatedClock";
    public static String ASSOCIATED_RESET_PARAMETER = "associatedReset";
    public static String BEATS_PER_CYCLE_PARAMETER = "beatsPerCycle";
    public static String EMPTY_WITHIN_PACKET_PARAMETER = "emptyWithinPacket";
    /**
     * Upper bound on symbols per beat, compared against the symbol count computed in
     * validateDataAndEmptyWidths.
     */
    private static int NUMSYMBOLS_LIMIT = 512;
    /**
     * Holds the same values as the IntChoice on setBeatsPerCycle.
     */
    protected static final int[] BEATSPERCYCLE_VALUES = new int[]{1, 2, 4, 8};
    private static final boolean SEVERE_BEATSPERCYCLE_VALIDATION = true;
    /**
     * validateSelf asserts that this stays empty, so any call to setPrefix with a non-empty value
     * makes validation fail.
     */
    private String prefix = "";
    private String associatedClock;
    private String associatedReset;

    /**
     * Calls init so that packetDescriptor is non-null before any getter or validator reads it.
     */
    protected AtlanticConnectionPoint(BeanElementClass elementClass)
    {
        super(elementClass);
        init();
    }

    /**
     * Replaces the descriptor with a fresh one, so calling this again discards any packet
     * description already set.
     */
    public void init()
    {
        packetDescriptor = AtlanticPacketDescriptor.create();
    }

    @BeanElementAnnotation.DisplayName(value = "Symbols per Beat")
    @BeanElementAnnotation.Description(value = "The number of symbols of data transferred on each beat.  ")
    @BeanElementAnnotation.IntRange(dflt = 1, low = 1, high = 512)
    @BeanElementAnnotation.Visible(value = false)
    @BeanElementAnnotation.Status(IParameterDescriptorExtExposure.EParameterStatus.DEPRECATED)
    public void setSymbolsPerBeat(int symbolsPerBeat)
    {
        // The old value is captured before it is overwritten so that the change event can report
        // both values; the other setters follow the same pattern.
        int old = this.symbolsPerBeat;
        this.symbolsPerBeat = symbolsPerBeat;
        fireChangeEvent(SYMBOLS_PER_BEAT_PARAMETER, old, this.symbolsPerBeat);
    }

    public int getSymbolsPerBeat()
    {
        return symbolsPerBeat;
    }

    @BeanElementAnnotation.DisplayName(value = "Packet Description")
    @BeanElementAnnotation.Description(value = "Describes the packet format provided b the source, or allowed by the sink.")
    @BeanElementAnnotation.Visible(value = false)
    @BeanElementAnnotation.Status(IParameterDescriptorExtExposure.EParameterStatus.EXPERIMENTAL)
    public void setPacketDescription(String descriptor)
    {
        // The new value is read back from the descriptor after setDescriptorString rather than
        // taken from the argument, so the event reports what the descriptor now holds.
        String old = getPacketDescription();
        packetDescriptor.setDescriptorString(descriptor);

        fireChangeEvent(PACKET_DESCRIPTOR_PARAMETER, old, getPacketDescription());
    }

    public String getPacketDescription()
    {
        return packetDescriptor.getDescriptor();
    }

    @BeanElementAnnotation.DisplayName(value = "Error Descriptor")
    @BeanElementAnnotation.Description(value = "Used to assign error conditions to bits in the error signal.")
    @BeanElementAnnotation.Visible(value = true)
    public void setErrorDescriptor(String[] s)
    {
        String[] old = getErrorDescriptor();
        // Stores the caller's array itself, so later changes to that array show up here without
        // firing any event.
        errorDescriptor = s;
        fireChangeEvent(ERROR_DESCRIPTOR_PARAMETER, old, getErrorDescriptor());
    }

    public String[] getErrorDescriptor()
    {
        return errorDescriptor;
    }

    @BeanElementAnnotation.DisplayName(value = "Data Symbols Width")
    @BeanElementAnnotation.Description(value = "Width of each symbols of the data signal, in bits.")
    @BeanElementAnnotation.IntRange(dflt = 8, low = 1, high = 4096)
    public void setDataBitsPerSymbol(int w)
    {
        int old = dataBitsPerSymbol;
        dataBitsPerSymbol = w;
        fireChangeEvent(DATA_BITS_PER_SYMBOL_PARAMETER, old, getDataBitsPerSymbol());
    }

    public int getDataBitsPerSymbol()
    {
        return dataBitsPerSymbol;
    }

    @BeanElementAnnotation.DisplayName(value = "Ready Latency")
    @BeanElementAnnotation.Description(value = "The number of cycles from read assertion until the sink is ready for data.")
    @BeanElementAnnotation.IntRange(dflt = 0, low = 0, high = 8)
    public void setReadyLatency(int n)
    {
        int old = readyLatency;
        readyLatency = n;
        fireChangeEvent(READY_LATENCY_PARAMETER, old, readyLatency);
    }

    public int getReadyLatency()
    {
        return readyLatency;
    }

    @BeanElementAnnotation.DisplayName(value = "Max Channel")
    @BeanElementAnnotation.Description(value = "Max Channel Number.")
    @BeanElementAnnotation.IntRange(dflt = 0, low = 0, high = Integer.MAX_VALUE)
    public void setMaxChannel(int n)
    {
        int old = maxChannel;
        maxChannel = n;
        fireChangeEvent(MAX_CHANEL_PARAMETER, old, maxChannel);
    }

    public int getMaxChannel()
    {
        return maxChannel;
    }

    @BeanElementAnnotation.DisplayName(value = "Beats Per Cycle")
    @BeanElementAnnotation.IntChoice(dflt = 1, choices = {1, 2, 4, 8})
    @BeanElementAnnotation.Visible(value = false)
    public void setBeatsPerCycle(int beatsPerCycle)
    {
        int old = this.beatsPerCycle;
        this.beatsPerCycle = beatsPerCycle;
        fireChangeEvent(BEATS_PER_CYCLE_PARAMETER, old, beatsPerCycle);
    }

    public int getBeatsPerCycle()
    {
        return beatsPerCycle;
    }

    public String getAssociatedClock()
    {
        return associatedClock;
    }

    @BeanElementAnnotation.Visible(value = false)
    public void setAssociatedClock(String associatedClock)
    {
        String old = this.associatedClock;
        this.associatedClock = associatedClock;
        fireChangeEvent(ASSOCIATED_CLOCK_PARAMETER, old, associatedClock);
    }

    public String getAssociatedReset()
    {
        return associatedReset;
    }

    @BeanElementAnnotation.Visible(value = false)
    public void setAssociatedReset(String associatedReset)
    {
        String oldReset = this.associatedReset;
        this.associatedReset = associatedReset;
        fireChangeEvent(ASSOCIATED_RESET_PARAMETER, oldReset, associatedReset);
    }

    private boolean emptyWithinPacket = false;

    @BeanElementAnnotation.Visible(value = false)
    public void setEmptyWithinPacket(boolean emptyWithinPacket)
    {
        boolean old = this.emptyWithinPacket;
        this.emptyWithinPacket = emptyWithinPacket;
        fireChangeEvent(EMPTY_WITHIN_PACKET_PARAMETER, old, emptyWithinPacket);
    }

    public boolean isEmptyWithinPacket()
    {
        return emptyWithinPacket;
    }

    public boolean isFannable()
    {
        return false;
    }

    /**
     * Works on any IConnectionPoint by reading the data port width and the bits-per-symbol and
     * beats-per-cycle parameters, and returns 0 when canCalculateSymbols refuses. Like
     * validateDataAndEmptyWidths, a 64-bit data port with 8 bits per symbol and 2 beats per cycle
     * gives 4.
     */
    public static int calculateSymbolsPerBeat(IConnectionPoint cp)
    {
        if (canCalculateSymbols(cp))
        {
            int width = ElementUtils.getPortWidthByRole(cp, "data");
            int bitsPerSymbol = (Integer)ElementUtils.getValueOrNull(cp, DATA_BITS_PER_SYMBOL_PARAMETER, int.class);
            int beatsPerCycle = (Integer)ElementUtils.getValueOrNull(cp, BEATS_PER_CYCLE_PARAMETER, int.class);
            return width / (bitsPerSymbol * beatsPerCycle);
        }
        return 0;
    }

    /**
     * Guards the division in its callers: it returns true only when a data port exists, its width
     * is not parameterized, and both bits per symbol and beats per cycle are non-zero. Both
     * parameter values are read before any of the checks run.
     */
    private static boolean canCalculateSymbols(IConnectionPoint cp)
    {
        IPort data = ElementUtils.getPortByRole(cp, new String[]{"data"});
        int bitsPerSymbol = (Integer)ElementUtils.getValueOrNull(cp, DATA_BITS_PER_SYMBOL_PARAMETER, int.class);
        int beatsPerCycle = (Integer)ElementUtils.getValueOrNull(cp, BEATS_PER_CYCLE_PARAMETER, int.class);
        boolean hasData = (data != null);
        if (!hasData)
                return false;
        if (ConnectionPointUtils.isParameterizedWidth(data))
                return false;
        if (bitsPerSymbol == 0)
                return false;
        if (beatsPerCycle == 0)
                return false;
        return true;
    }

    /**
     * One symbol needs a single bit per beat. Otherwise each beat needs enough bits to count up to
     * numSymbols - 1. For example, 4 symbols and 2 beats gives bitsToRepresent(3) * 2.
     */
    private int calcEmptyWidth(int numSymbols, int numBeats)
    {
        if (numSymbols == 1)
                return numBeats;
        return AtlanticUtilities.bitsToRepresent(numSymbols - 1) * numBeats;
    }

    /**
     * Renames every port to the prefix followed by its role. It neither reads nor sets the prefix
     * field.
     */
    public void setPortNamesByPrefix(String prefix)
    {
        for (Port p : getPPorts())
        {
            p.setName(prefix + p.getRole());
        }
    }

    /**
     * Called for each port by setPortDirectionsAndWidths.
     */
    protected abstract void setPortDirection(Port port);

    /**
     * The boolean returned by super.validateSelf is not used. The result depends only on the
     * asserter, so the warnings that validateMaxChannel, the empty-width check and the
     * ConnectionPointUtils calls write to ml do not change it.
     */
    @Override
    public boolean validateSelf(IMessageLogger ml, Set<IValidateWithFlags.Flag> flags)
    {
        super.validateSelf(ml, flags);

        AtlanticValidationAsserter v = new AtlanticValidationAsserter(ml, this);

        v.validAssert(prefix.equals(""), AtlanticStrings.INVALID_PREFIX);
        validateRequiredSignals(v);
        validateDataAndEmptyWidths(v);
        validateValidSopEopWidths(v);
        validateChannelAndErrorWidths(v);
        validateMaxChannel(ml);
        // An empty description skips descriptor validation entirely.
        if (!(getPacketDescription().equals("")))
        {
            v.validAssert(getPacketDescriptor().validate(), AtlanticStrings.INVALID_PACKET_DESCRIPTION, getPacketDescription());
        }
        ConnectionPointUtils.checkForLegalPorts(this, getPortRoleDescriptors(), false, ml);
        ConnectionPointUtils.checkAssociatedClock(this, false, ml);
        validateErrorDescriptor(v);

        return v.isValid();
    }

    /**
     * Applies only to channel and error ports that exist and have a fixed width. Each width must
     * split evenly across beats; for example, an error width of 6 with 4 beats per cycle leaves 6
     * % 4 = 2 and fails.
     */
    private void validateChannelAndErrorWidths(AtlanticValidationAsserter v)
    {
        String[] roles = new String[]{"channel", "error"};
        for (String role : roles)
        {
            int w = getPortWidthByRole(role);
            boolean parameterized = isRoleParameterized(role);
            if (w > 0 && !parameterized)
            {
                boolean isMultiple = w % beatsPerCycle == 0;
                v.validAssert(isMultiple, true, AtlanticStrings.SIGNAL_WIDTH_NOT_MULTIPLE_OF_BEATSPERCYCLE, new Object[]{role, Integer.valueOf(beatsPerCycle)});
            }
        }
    }

    /**
     * Valid, startofpacket and endofpacket need exactly one bit per beat. A 1-bit valid port with
     * 2 beats per cycle fails, and so does a 2-bit one with 1 beat.
     */
    private void validateValidSopEopWidths(AtlanticValidationAsserter v)
    {
        String[] roles = new String[]{"valid", "startofpacket", "endofpacket"
        };
        for (String role : roles)
        {
            int w = getPortWidthByRole(role);
            boolean parameterized = isRoleParameterized(role);
            if (w > 0 && !parameterized)
            {
                v.validAssert(w == beatsPerCycle, true, AtlanticStrings.SIGNAL_WIDTH_NOT_EQUAL_TO_BEATSPERCYCLE, new Object[]{role, Integer.valueOf(beatsPerCycle)});
            }
        }
    }

    /**
     * With no channel port the width is taken as 0. A maxChannel greater than
     * AtlanticUtilities.maxBigIntForBits of that width produces only a warning, never a failed
     * assertion. BigInteger is used so the comparison cannot overflow for large widths.
     */
    private void validateMaxChannel(IMessageLogger ml)
    {
        int channelWidth = getPortWidthByRole("channel");
        BigInteger maximumPossible = AtlanticUtilities.maxBigIntForBits(channelWidth);
        BigInteger maxChannelAsBigInt = BigInteger.valueOf(maxChannel);
        // BigInteger.compareTo returns -1, 0 or 1, so == 1 means strictly greater, and equality
        // passes.
        boolean maxChannelTooHigh = maxChannelAsBigInt.compareTo(maximumPossible) == 1;
        if (maxChannelTooHigh)
                MessageUtils.warningF(ml, this, EMessageID.ValidationRelated, AtlanticStrings.CHANNEL_SIGNAL_NOT_WIDE_ENOUGH, new Object[0]);
    }

    /**
     * Requires one descriptor entry per bit of the error signal; for example, three entries with a
     * 2-bit error port fails. An absent error port counts as width 0.
     */
    private void validateErrorDescriptor(AtlanticValidationAsserter v)
    {
        if (AtlanticUtilities.isErrorDefined(errorDescriptor))
        {
            int numErrorFields = getErrorDescriptor().length;
            int errorWidth = getPortWidthByRole("error");
            v.validAssert(numErrorFields == errorWidth, AtlanticStrings.INVALID_ERROR_DESCRIPTION, Integer.valueOf(numErrorFields), Integer.valueOf(errorWidth));
        }
    }

    /**
     * A missing port counts as not parameterized.
     */
    private boolean isRoleParameterized(String role)
    {
        boolean result = false;
        Port port = findPortByRole(role);
        if (port != null)
        {
            result = ConnectionPointUtils.isParameterizedWidth(port);
        }
        return result;
    }

    /**
     * canCalculateSymbols guarantees a fixed-width data port and non-zero factors, so divisor is
     * never 0 here. For example, 64 data bits, 8 bits per symbol and 2 beats per cycle give
     * divisor 16, which passes, and 4 symbols, which is within the limit. An empty port must then
     * be calcEmptyWidth(4, 2) bits wide, and a mismatch is only a warning.
     */
    private void validateDataAndEmptyWidths(AtlanticValidationAsserter v)
    {
        if (!(canCalculateSymbols(this)))
                return;

        int dataWidth = getPortWidthByRole("data");
        int divisor = dataBitsPerSymbol * beatsPerCycle;
        boolean isMultiple = dataWidth % divisor == 0;
        // The message reports bits per symbol, although the divisor also includes beats per cycle.
        v.validAssert(isMultiple, AtlanticStrings.INVALID_DATA_WIDTH, Integer.valueOf(dataWidth), Integer.valueOf(dataBitsPerSymbol));

        int numSymbols = dataWidth / divisor;
        v.validAssert(numSymbols <= NUMSYMBOLS_LIMIT, AtlanticStrings.INVALID_NUMSYMBOLS, Integer.valueOf(numSymbols), Integer.valueOf(NUMSYMBOLS_LIMIT));

        // The empty-width check needs a fixed-width empty port; when the port is absent or
        // parameterized the check is skipped.
        boolean hasEmpty = hasPortRole("empty");
        if (!hasEmpty)
                return;
        if (isRoleParameterized("empty"))
                return;
        IPort emptyP = findPortByRole("empty");
        int expectedEmptyWidth = calcEmptyWidth(numSymbols, beatsPerCycle);
        if (expectedEmptyWidth != emptyP.getWidth())
        {
            MessageUtils.warningF(v.getMessageLogger(), this, EMessageID.ValidationRelated, AtlanticStrings.INCORRECT_EMPTY_SIGNAL_WIDTH, new Object[]{Integer.valueOf(expectedEmptyWidth)});
        }
    }

    /**
     * Using any of startofpacket, endofpacket or empty requires both startofpacket and
     * endofpacket. Empty itself is never required.
     */
    private void validateRequiredSignals(AtlanticValidationAsserter v)
    {
        if ((findPortByRole("startofpacket") != null) || (findPortByRole("endofpacket") != null) || (findPortByRole("empty") != null))
        {
            v.validAssert(findPortByRole("startofpacket") != null, AtlanticStrings.ERROR_PARTIAL_PACKET_SIGNALS, "startofpacket");

            v.validAssert(findPortByRole("endofpacket") != null, AtlanticStrings.ERROR_PARTIAL_PACKET_SIGNALS, "endofpacket");
        }
    }

    /**
     * When the role is missing, it creates a 1-bit input port for it.
     */
    public Port ensureGetPortByRole(String role)
    {
        Port p = findPortByRole(role);
        if (p != null)
                return p;
        else
                return ensureGetSetPortWidthByRole(role, 1);
    }

    /**
     * A width of 0 removes the role's port and returns null. Otherwise it reuses or creates the
     * port and then sets its width, so an existing port is resized too. A new port gets the role
     * as both its name and its role, starts as an input, and is attached to this point before it
     * is added.
     */
    public Port ensureGetSetPortWidthByRole(String type, int width)
    {
        Port p = null;

        if (width == 0)
        {
            removePortByRole(type);
        }
        else
        {
            p = findPortByRole(type);

            if (p == null)
            {
                p = Port.create(type, type, IPort.Direction.Input);
                p.setConnectionPoint(this);
                addPort(p);
            }

            p.setWidth(width);
        }

        return p;
    }

    /**
     * Returns 0 for a missing port, which the validators treat the same as "no such signal".
     */
    public int getPortWidthByRole(String type)
    {
        Port p = findPortByRole(type);
        if (p == null)
                return 0;
        else
                return p.getWidth();
    }

    /**
     * Returns an empty string, never null, when the role has no port.
     */
    public String getPortNameByRole(String type)
    {
        Port p = findPortByRole(type);
        if (p == null)
                return "";
        else
                return p.getName();
    }

    /**
     * @deprecated use String method
     */
    @Deprecated
    public Port ensureGetPortByRole(Atlantic.PortType role)
    {
        return ensureGetPortByRole(role.toString());
    }

    @Deprecated
    public Port ensureGetSetPortWidthByRole(Atlantic.PortType type, int width)
    {
        return ensureGetSetPortWidthByRole(type.toString(), width);
    }

    @Deprecated
    public int getPortWidthByRole(Atlantic.PortType type)
    {
        return getPortWidthByRole(type.toString());
    }

    @Deprecated
    public String getPortNameByRole(Atlantic.PortType type)
    {
        return getPortNameByRole(type.toString());
    }

    @Deprecated
    public void removePortByRole(Atlantic.PortType type)
    {
        removePortByRole(type.toString());
    }

    @Deprecated
    public Port findPortByRole(Atlantic.PortType role)
    {
        return findPortByRole(role.toString());
    }

    /**
     * Makes this point mirror cp. It drops the ports whose role cp lacks, copies cp's port widths
     * and shared parameters, recomputes directions and widths, and renames the ports after cp.
     */
    @Deprecated
    public void matchConnectionPoint(AtlanticConnectionPoint cp)
    {
        // Match port roles.
        for (IPort port : getPorts())
        {
            // If the source cp does not have this port then remove it.
            if (!cp.hasPortRole(port.getRole()))
            {
                removePort(port);
            }
        }
        for (IPort port : cp.getPorts())
        {
            // A zero-width port on cp removes this point's port for that role instead of resizing
            // it.
            ensureGetSetPortWidthByRole(port.getRole(), port.getWidth());
        }

        // Match symbols per beat
        setSymbolsPerBeat(cp.getSymbolsPerBeat());

        // Match other common parameters
        setPacketDescription(cp.getPacketDescription());
        setErrorDescriptor(cp.getErrorDescriptor());
        setDataBitsPerSymbol(cp.getDataBitsPerSymbol());
        setReadyLatency(cp.getReadyLatency());
        setMaxChannel(cp.getMaxChannel());

        // Must come after setSymbolsPerBeat and setDataBitsPerSymbol, because it derives the data
        // and empty widths from them and so overrides the widths copied above.
        setPortDirectionsAndWidths();
        setPortNamesByPrefix(cp.getName() + "_");
    }

    /**
     * Beats per packet relates to the old packet description syntax.
     *
     * @return integer number of beats per packet
     */
    @Deprecated
    public int getBeatsPerPacket()
    {
        // Doubles keep the division from truncating before the ceiling; for example, 5 fields and
        // 2 symbols give ceil(2.5) = 3. With 0 symbols, Java double division gives infinity, which
        // casts to Integer.MAX_VALUE, or NaN when there are also 0 fields, which casts to 0.
        double numFields = getPacketDescriptor().getNumFields();
        double symbols = getSymbolsPerBeat();
        return (int)Math.ceil(numFields / symbols);
    }

    public AtlanticPacketDescriptor getPacketDescriptor()
    {
        return packetDescriptor;
    }

    @Deprecated
    public void setPortDirectionsAndWidths()
    {
        // Directions come from the subclass. The data width is then bits per symbol times symbols
        // per beat, for example 8 * 4 = 32. The empty width uses the single-beat rule of
        // calcEmptyWidth, without multiplying by beats per cycle.
        for (Port p : getPPorts())
        {
            setPortDirection(p);
        }

        Port p = findPortByRole("data");
        if (p != null)
                p.setWidth(getDataBitsPerSymbol() * getSymbolsPerBeat());

        p = findPortByRole("empty");
        if (p != null)
        {
            int numSymbols = getSymbolsPerBeat();
            if (numSymbols == 1)
                    p.setWidth(1);
            else
                    p.setWidth(AtlanticUtilities.bitsToRepresent(numSymbols - 1));
        }
    }

    @BeanElementAnnotation.NotAParameter
    @Deprecated
    public void setPrefix(String p)
    {
        // Marked as not a parameter, so setting it fires no change event.
        prefix = p;
    }

    @Deprecated
    public String getPrefix()
    {
        return prefix;
    }

    @Deprecated
    public void setPrefixWithoutUnderscore(String p)
    {
        // Always appends "_", so any call leaves prefix non-empty.
        setPrefix(p + "_");
    }

    @Override
    @SuppressWarnings(value = "unchecked")
    public <T> T getExtension(Class<T> clazz)
    {
        // PTF Extension
        if (clazz.isAssignableFrom(AtlanticConnectionPointGeneratePTF.class))
        {
            AtlanticConnectionPointGeneratePTF avalonGeneratePTF = AtlanticConnectionPointGeneratePTF.create();
            avalonGeneratePTF.setConnectionPoint(this);
            return (T)avalonGeneratePTF;
        }
        return super.getExtension(clazz);
    }

    @Override
    public boolean hasExtension(Class clazz)
    {
        // Uses the same test as getExtension, so the two methods agree on which classes this
        // point answers for before it defers to the base class.
        if (clazz.isAssignableFrom(AtlanticConnectionPointGeneratePTF.class))
        {
            return true;
        }
        return super.hasExtension(clazz);
    }

    /**
     * Builds a new map on each call, with a single entry mapping ISystemValidator to a newly
     * created AtlanticValidator.
     */
    public static Map<Class<?>, Object> getClassExtensions()
    {
        Map<Class<?>, Object> result = new HashMap<Class<?>, Object>();
        ISystemValidator validator = AtlanticValidator.create();
        result.put(ISystemValidator.class, validator);
        return result;
    }

    /**
     * Supplies the legal port roles that validateSelf passes to
     * ConnectionPointUtils.checkForLegalPorts.
     */
    protected abstract List<IPortRoleDescriptor> getPortRoleDescriptors();
}
