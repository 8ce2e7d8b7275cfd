/*
 * Checks each streaming connection point of a system, reports problems through the message logger,
 * and returns false when any problem is reported as an error. It builds a connection graph and a
 * subsystem-excluding walker from the same module system, then visits each connection point node
 * in the graph. It reports three cases: unconnected, unexported points; sources whose single
 * connection has no far end; and single-connection sources whose two ends have different clock
 * sources. After its own checks, each streaming point also goes through the shared Avalon
 * connected-and-exported check, unless a one-ended connection ends validation early.
 */
package com.torrazo.sopcmodel.atlantic;

import com.torrazo.entityinterfaces.IConnectionPoint;
import com.torrazo.entityinterfaces.message.EMessageID;
import com.torrazo.entityinterfaces.message.IMessageLogger;
import com.torrazo.entityinterfaces.moduleext.IModuleSystem2;
import com.torrazo.sopcmodel.avalon.AvalonValidator;
import com.torrazo.sopcmodel.ensemble.Ensemble;
import com.torrazo.sopcmodel.ensemble.EnsembleGraph;
import com.torrazo.sopcmodel.ensemble.EnsembleWalker;
import com.torrazo.sopcmodel.extensions.ISystemValidator;
import com.torrazo.sopcmodel.util.ElementUtils;
import com.torrazo.sopcmodel.util.MessageUtils;

import java.util.Iterator;
import java.util.List;

/**
 * Atlantic connection point validator.
 */
public class AtlanticValidator implements ISystemValidator
{
   /**
    * Shared instance. It is created on the first call to create, and every later call returns it.
    */
   private static AtlanticValidator singleton = null;

   private AtlanticValidator ()
   {
   }

   public static AtlanticValidator create ()
   {
      if (singleton == null)
         singleton = new AtlanticValidator ();

      return singleton;
   }

   @Override
   public boolean validate (IModuleSystem2 moduleSystem, Ensemble.EFabricMode mode, IMessageLogger messageLogger)
   {
      boolean result = true;
      EnsembleGraph g = EnsembleGraph.create (moduleSystem);
      EnsembleWalker ew = EnsembleWalker.createFromModuleSystem (moduleSystem);
      // Set before any clock lookup below, so every getClockSource call runs with subsystems
      // excluded.
      ew.setIncludeSubsystems (false);

      List<EnsembleGraph.ConnectionPointNode> nodes = g.getConnectionPointNodes ();

      for (Iterator<EnsembleGraph.ConnectionPointNode> iter = nodes.iterator (); iter.hasNext ();)
      {
         EnsembleGraph.ConnectionPointNode node = iter.next ();
         IConnectionPoint point = node.getConnectionPoint ();
         String pointType = point.getType ();

         // Only streaming points are checked; points of any other type are skipped.
         if (Atlantic.ATLANTIC_CONNECTION_TYPE.equals (pointType))
         {
            List<EnsembleGraph.ConnectionNode> connectionNodes = node.getConnectionNodes ();
            boolean isStart = point.isStart ();
            boolean isExport = AvalonValidator.isExported (point, moduleSystem);
            boolean isConnected = connectionNodes.size () > 0;
            String pointName = ElementUtils.getConnectionPointFullName (point);

            // A point is an orphan only when it has no connection and is not exported. In QSYS
            // mode this is a warning and leaves the result true; in any other mode it is an error.
            if (!isConnected && !isExport)
            {
               Enum<?> message = (isStart) ? AtlanticStrings.ORPHAN_SOURCE : AtlanticStrings.ORPHAN_SINK;

               if (mode == Ensemble.EFabricMode.QSYS)
               {
                  MessageUtils.warningF (messageLogger, point, EMessageID.ValidationRelated, message, new Object[] {pointName});
               }
               else
               {
                  MessageUtils.errorF (messageLogger, point, EMessageID.ValidationRelated, message, new Object[] {pointName});
                  result = false;
               }
            }
            else if (connectionNodes.size () == 1 && isStart)
            {
               // Reached only for a source with exactly one connection; sinks and sources with
               // several connections skip the clock check.
               EnsembleGraph.ConnectionNode theConnectionNode = connectionNodes.get (0);
               EnsembleGraph.ConnectionPointNode otherEndNode = theConnectionNode.getEndNode ();

               // A connection with no end point is reported against the module and returns false
               // at once. Later points in the list go unchecked, and this point skips the Avalon
               // check.
               if (otherEndNode == null)
               {
                  MessageUtils.errorF (messageLogger, point.getModule (), EMessageID.ValidationRelated, AtlanticStrings.ONE_ENDED_CLOCK_CONNECTION, new Object[] {pointName});

                  return false;
               }
               else
               {
                  IConnectionPoint otherEnd = otherEndNode.getConnectionPoint ();
                  IConnectionPoint srcClock = ew.getClockSource (point);
                  IConnectionPoint endClock = ew.getClockSource (otherEnd);

                  // Clock sources are compared by identity. If either end has no clock source, the
                  // check is skipped rather than failed.
                  if (srcClock != null && endClock != null && (srcClock != endClock))
                  {
                     String otherEndName = ElementUtils.getConnectionPointFullName (otherEnd);
                     MessageUtils.errorF (messageLogger, point.getModule (), EMessageID.ValidationRelated, AtlanticStrings.DIFFERENT_CLOCK_DOMAIN, new Object[] {pointName, otherEndName});

                     result = false;
                  }
               }
            }

            // Its outcome is not folded into result here.
            AvalonValidator.validateConnectedAndExported (point, isConnected, isExport, messageLogger);
         }
      }

      return result;
   }
}
